// Stand-in: Kotlin's collectionSizeOrDefault under the name collections.IterableSizes; a7.s_2 carries it.
package collections;

public final class IterableSizes {
    private IterableSizes() {}

    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) { return a7.s_2.n0(iterable, defaultSize); }
}
