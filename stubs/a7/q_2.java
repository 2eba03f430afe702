// Stand-in: the short name the code gives Kotlin's collection operations (plus, sorted, toList, toSet).
package a7;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class q_2 {
    private q_2() {}

    /** plus(collection, elements); the library builds an ArrayList. */
    public static ArrayList N0(Collection collection, Iterable elements) { return (ArrayList) CollectionsKt.plus(collection, elements); }

    /** plus(collection, element). */
    public static List O0(Collection collection, Object element) { return CollectionsKt.plus(collection, element); }

    /** sorted(iterable). */
    public static List R0(Iterable iterable) { return CollectionsKt.sorted(iterable); }

    /** toList(iterable). */
    public static List X0(Iterable iterable) { return CollectionsKt.toList(iterable); }

    /** toSet(iterable). */
    public static Set b1(Iterable iterable) { return CollectionsKt.toSet(iterable); }
}
