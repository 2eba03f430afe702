// Stand-in: Kotlin's IntProgression under the name ranges.IntProgression (its iterator is ranges.IntProgressionIterator).
package ranges;

public class IntProgression implements Iterable<Integer> {
    private final int first;
    private final int last;
    private final int step;

    public IntProgression(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    @Override public IntProgressionIterator iterator() { return new IntProgressionIterator(first, last, step); }
}
