// Stand-in: the short name the code gives Kotlin's EmptyList (d is the instance).
package a7;

public final class z_2 extends java.util.AbstractList<Object> implements java.util.RandomAccess, java.io.Serializable {
    public static final z_2 d = new z_2();

    private z_2() {}

    @Override public int size() { return 0; }
    @Override public Object get(int index) { throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + "."); }
}
