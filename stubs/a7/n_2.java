// Stand-in: the short name the code gives Kotlin's ArrayDeque; the code reads its head (d) and
// element array (e) directly, which Kotlin's class keeps private, so this is a ring buffer of its own.
package a7;

public final class n_2 extends java.util.AbstractList<Object> {
    public int d;
    public Object[] e = new Object[0];
    private int size;

    @Override public int size() { return size; }

    @Override public Object get(int index) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        return e[(d + index) % e.length];
    }

    public Object first() {
        if (size == 0) throw new java.util.NoSuchElementException("ArrayDeque is empty.");
        return e[d];
    }

    public Object removeFirst() {
        Object element = first();
        e[d] = null;
        d = (d + 1) % e.length;
        size--;
        modCount++;
        return element;
    }

    public void addLast(Object element) {
        add(size, element);
    }

    /** Appends; the queue takes elements only at its end. */
    @Override public void add(int index, Object element) {
        if (index != size) throw new UnsupportedOperationException("insert inside the queue");
        if (size == e.length) {
            Object[] grown = new Object[Math.max(8, e.length * 2)];
            for (int i = 0; i < size; i++) grown[i] = e[(d + i) % e.length];
            e = grown;
            d = 0;
        }
        e[(d + size) % e.length] = element;
        size++;
        modCount++;
    }

    @Override public Object remove(int index) {
        Object element = get(index);
        for (int i = index; i < size - 1; i++) e[(d + i) % e.length] = e[(d + i + 1) % e.length];
        e[(d + size - 1) % e.length] = null;
        size--;
        modCount++;
        return element;
    }
}
