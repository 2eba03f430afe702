// Stand-in: the short name the code gives Kotlin's string functions (kotlin.text.StringsKt).
package u7;

import java.util.List;
import kotlin.text.StringsKt;

public final class l_2 {
    private l_2() {}

    /** split(text, delimiters). */
    public static List<String> J0(CharSequence text, char[] delimiters) { return StringsKt.split(text, delimiters, false, 0); }

    /** substringAfterLast(text, delimiter, missing). */
    public static String O0(String text, char delimiter, String missing) { return StringsKt.substringAfterLast(text, delimiter, missing); }

    /** substringBefore(text, delimiter): the whole text when the delimiter is missing. */
    public static String R0(String text, char delimiter) { return StringsKt.substringBefore(text, delimiter, text); }

    /** substringBeforeLast(text, delimiter, missing). */
    public static String T0(String text, char delimiter, String missing) { return StringsKt.substringBeforeLast(text, delimiter, missing); }

    /** take(text, n). */
    public static String V0(int n, String text) { return StringsKt.take(text, n); }

    /** trim(text, chars). */
    public static String Y0(String text, char... chars) { return StringsKt.trim(text, chars); }

    /** trimEnd(text, chars). */
    public static String a1(String text, char... chars) { return StringsKt.trimEnd(text, chars); }

    /** trimStart(text, chars). */
    public static String b1(String text, char... chars) { return StringsKt.trimStart(text, chars); }

    /** isBlank(text). */
    public static boolean x0(CharSequence text) { return StringsKt.isBlank(text); }
}
