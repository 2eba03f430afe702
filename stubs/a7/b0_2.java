// Stand-in: the short name the code gives Kotlin's EmptySet (d is the instance).
package a7;

public final class b0_2 extends java.util.AbstractSet<Object> implements java.io.Serializable {
    public static final b0_2 d = new b0_2();

    private b0_2() {}

    @Override public int size() { return 0; }
    @Override public java.util.Iterator<Object> iterator() { return java.util.Collections.emptyIterator(); }
}
