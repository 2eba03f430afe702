package app.collections;

/** Kotlin's mapOf under this package's short name; a7.f0_2 builds the map. */
public final class f0_2 {
    private f0_2() {}

    public static java.util.Map<Object, Object> O(z6.g_2[] pairs) { return a7.f0_2.O(pairs); }
}
