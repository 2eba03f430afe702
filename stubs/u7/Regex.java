// Stand-in: Kotlin's Regex under the name u7.Regex; it holds the kotlin.text.Regex built from the pattern.
package u7;

public class Regex implements java.io.Serializable {
    private final kotlin.text.Regex regex;

    public Regex(String pattern) { this.regex = new kotlin.text.Regex(pattern); }

    public Regex(String pattern, RegexOption option) { this.regex = new kotlin.text.Regex(pattern, option.option); }

    @Override public String toString() { return regex.toString(); }

    public kotlin.text.Regex toRegex() { return regex; }

    // The short names the code calls Regex's members by.
    public boolean a(CharSequence input) { return regex.containsMatchIn(input); }

    public f_2 b(CharSequence input) {
        kotlin.text.MatchResult found = regex.find(input, 0);
        return found == null ? null : new MatchRef(found);
    }

    public boolean e(CharSequence input) { return regex.matches(input); }

    public String f(CharSequence input, String replacement) { return regex.replace(input, replacement); }

    public java.util.List<String> g(int limit, CharSequence input) { return regex.split(input, limit); }
}
