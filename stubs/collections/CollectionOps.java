// Stand-in: Kotlin's collection operations under the name collections.CollectionOps.
package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class CollectionOps {
    private CollectionOps() {}

    public static ArrayList plus(Collection collection, Iterable elements) { return a7.q_2.N0(collection, elements); }

    public static List take(Iterable iterable, int n) { return kotlin.collections.CollectionsKt.take(iterable, n); }
}
