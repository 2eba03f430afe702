// Stand-in: the short name the code gives Kotlin's Triple (d, e, f: first, second, third); equality and text are kotlin.Triple's.
package z6;

public final class l_2 implements java.io.Serializable {
    private final kotlin.Triple<Object, Object, Object> triple;
    public final Object d;
    public final Object e;
    public final Object f;

    public l_2(Object first, Object second, Object third) {
        this.triple = new kotlin.Triple<>(first, second, third);
        d = first;
        e = second;
        f = third;
    }

    @Override public boolean equals(Object o) { return o instanceof l_2 && triple.equals(((l_2) o).triple); }
    @Override public int hashCode() { return triple.hashCode(); }
    @Override public String toString() { return triple.toString(); }
}
