// Stand-in: the short name the code gives Kotlin's MatchResult (c() is its value).
package u7;

public interface f_2 extends kotlin.text.MatchResult {
    default String c() { return getValue(); }
}
