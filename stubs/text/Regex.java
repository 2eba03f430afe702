// Stand-in: Kotlin's Regex under the name text.Regex; u7.Regex carries it.
package text;

public class Regex extends u7.Regex {
    public Regex(String pattern) { super(pattern); }
}
