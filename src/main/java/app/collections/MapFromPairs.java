package app.collections;

/** Kotlin's mapOf over an array of pairs, in this package; a7.f0_2 builds the map. */
public final class MapFromPairs {
    private MapFromPairs() {}

    public static java.util.Map<Object, Object> of(z6.g_2[] pairs) { return a7.f0_2.O(pairs); }
}
