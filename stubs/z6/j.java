// Stand-in: the short name the code gives Kotlin's Result box (a finished value).
package z6;

public class j implements java.io.Serializable {
    private final Object value;

    public j(Object value) { this.value = value; }

    /** The finished value it holds. */
    public Object getValue() { return value; }

    @Override public boolean equals(Object o) { return o instanceof j && java.util.Objects.equals(value, ((j) o).value); }
    @Override public int hashCode() { return java.util.Objects.hashCode(value); }
    @Override public String toString() { return "Success(" + value + ")"; }
}
