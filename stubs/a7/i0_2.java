// Stand-in: the short name the code gives Kotlin's set helpers (O minus, R plus, S setOf).
package a7;

import java.util.Set;
import kotlin.collections.SetsKt;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class i0_2 {
    private i0_2() {}

    public static Set O(Set set, Object element) { return SetsKt.minus(set, element); }

    public static Set R(Set set, Object element) { return SetsKt.plus(set, element); }

    public static <T> Set<T> S(T[] elements) { return SetsKt.setOf(elements); }
}
