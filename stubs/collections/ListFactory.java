// Stand-in: Kotlin's list builders under the name collections.ListFactory.
package collections;

public final class ListFactory {
    private ListFactory() {}

    public static java.util.List<Object> listOf(Object[] elements) { return kotlin.collections.CollectionsKt.listOf(elements); }

    public static kotlin.ranges.IntRange indices(java.util.Collection<?> collection) { return a7.r_2.g0(collection); }
}
