// Stand-in: the short name the code gives Kotlin's collection helpers (g0 indices, h0 lastIndex).
package a7;

public final class r_2 {
    private r_2() {}

    public static kotlin.ranges.IntRange g0(java.util.Collection<?> collection) { return kotlin.collections.CollectionsKt.getIndices(collection); }

    public static int h0(java.util.List<?> list) { return kotlin.collections.CollectionsKt.getLastIndex(list); }
}
