// Stand-in: Kotlin's `to` (a pair of two values) under the name text.StringFactory.pair; z6.g_2 is the pair.
package text;

public final class StringFactory {
    private StringFactory() {}

    public static z6.g_2 pair(Object first, Object second) { return new z6.g_2(first, second); }
}
