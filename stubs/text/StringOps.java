// Stand-in: Kotlin's string functions under the name text.StringOps; u7.l_2 carries them.
package text;

public final class StringOps {
    private StringOps() {}

    public static java.util.List<String> split(String text, char[] delimiters) { return u7.l_2.J0(text, delimiters); }

    public static boolean isBlank(String text) { return u7.l_2.x0(text); }
}
