// Stand-in: the short name the code gives Kotlin's Iterables helpers (n0 is collectionSizeOrDefault).
package a7;

public final class s_2 {
    private s_2() {}

    public static int n0(Iterable<?> iterable, int defaultSize) { return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, defaultSize); }
}
