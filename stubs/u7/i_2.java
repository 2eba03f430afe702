// Stand-in: the short name the code gives Kotlin's Regex; u7.Regex carries it.
package u7;

public class i_2 extends Regex {
    public i_2(String pattern) { super(pattern); }

    public i_2(String pattern, RegexOption option) { super(pattern, option); }
}
