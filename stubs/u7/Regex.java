// Stand-in: Kotlin's Regex under the name u7.Regex; it holds the kotlin.text.Regex built from the pattern.
package u7;

public class Regex implements java.io.Serializable {
    private final kotlin.text.Regex regex;

    public Regex(String pattern) { this.regex = new kotlin.text.Regex(pattern); }

    public Regex(String pattern, RegexOption option) { this.regex = new kotlin.text.Regex(pattern, option.option); }

    @Override public String toString() { return regex.toString(); }
}
