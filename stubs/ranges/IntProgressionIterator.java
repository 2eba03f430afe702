// Stand-in: Kotlin's IntProgressionIterator under the name ranges.IntProgressionIterator; the code reads
// its hasNext field directly, which Kotlin's class keeps private.
package ranges;

public final class IntProgressionIterator extends kotlin.collections.IntIterator {
    private final int step;
    private final int finalElement;
    public boolean hasNext;
    private int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        this.hasNext = step > 0 ? first <= last : first >= last;
        this.next = hasNext ? first : last;
    }

    @Override public boolean hasNext() { return hasNext; }

    @Override public int nextInt() {
        int value = next;
        if (value == finalElement) {
            if (!hasNext) throw new java.util.NoSuchElementException();
            hasNext = false;
        } else {
            next += step;
        }
        return value;
    }
}
