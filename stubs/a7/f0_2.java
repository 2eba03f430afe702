// Stand-in: the short name the code gives Kotlin's map helpers (M mapCapacity, O mapOf).
package a7;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class f0_2 {
    private f0_2() {}

    public static int M(int expectedSize) { return MapsKt.mapCapacity(expectedSize); }

    public static Map<Object, Object> O(Pair<?, ?>... pairs) { return MapsKt.mapOf(pairs); }

    /** mapOf for the code's own pairs (z6.g_2). */
    @SuppressWarnings("unchecked")
    public static Map<Object, Object> O(z6.g_2... pairs) {
        Pair<Object, Object>[] kotlinPairs = new Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) kotlinPairs[i] = pairs[i].toPair();
        return MapsKt.mapOf(kotlinPairs);
    }
}
