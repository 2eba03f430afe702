// Stand-in: the short name the code gives Kotlin's mutable-collection helpers (r0 is addAll).
package a7;

public final class w_2 {
    private w_2() {}

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean r0(java.util.Collection collection, Iterable elements) { return kotlin.collections.CollectionsKt.addAll(collection, elements); }
}
