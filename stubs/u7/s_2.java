// Stand-in: the short name the code gives Kotlin's JVM string functions (kotlin.text.StringsKt).
package u7;

import kotlin.text.StringsKt;

public final class s_2 {
    private s_2() {}

    /** endsWith(text, suffix, ignoreCase). */
    public static boolean T(String text, String suffix, boolean ignoreCase) { return StringsKt.endsWith(text, suffix, ignoreCase); }

    /** equals(a, b, ignoreCase = true). */
    public static boolean V(String a, String b) { return StringsKt.equals(a, b, true); }

    /** replaceFirst(html, "<head>", replacement): puts text right after the page's head tag. */
    public static String b0(String html, String replacement) { return StringsKt.replaceFirst(html, "<head>", replacement, false); }

    /** startsWith(text, prefix, ignoreCase). */
    public static boolean d0(String text, String prefix, boolean ignoreCase) { return StringsKt.startsWith(text, prefix, ignoreCase); }
}
