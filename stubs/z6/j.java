// Stand-in: the short name the code gives Kotlin's Result box (a finished value).
package z6;

public class j implements java.io.Serializable {
    public final Object a;

    public j(Object value) { this.a = value; }

    @Override public boolean equals(Object o) { return o instanceof j && java.util.Objects.equals(a, ((j) o).a); }
    @Override public int hashCode() { return java.util.Objects.hashCode(a); }
    @Override public String toString() { return "Success(" + a + ")"; }
}
