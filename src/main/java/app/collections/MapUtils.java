package app.collections;

/** Kotlin's mapOf under this package's name; a7.f0_2 builds the map. */
public final class MapUtils {
    private MapUtils() {}

    public static java.util.Map<Object, Object> mapOf(z6.g_2... pairs) { return a7.f0_2.O(pairs); }
}
