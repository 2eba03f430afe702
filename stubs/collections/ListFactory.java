// Stand-in: Kotlin's list builders under the name collections.ListFactory.
package collections;

public final class ListFactory {
    private ListFactory() {}

    public static <T> java.util.List<T> listOf(T[] elements) { return kotlin.collections.CollectionsKt.listOf(elements); }

    /** The collection's indices, as the code's ranges.IntProgression. */
    public static ranges.IntProgression indices(java.util.Collection<?> collection) {
        kotlin.ranges.IntRange range = a7.r_2.g0(collection);
        return new ranges.IntProgression(range.getFirst(), range.getLast(), 1);
    }
}
