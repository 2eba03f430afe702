// Stand-in: the short name the code gives Kotlin's RegexOption; u7.RegexOption carries it.
package u7;

public final class j {
    public static final RegexOption IGNORE_CASE = RegexOption.IGNORE_CASE;

    private j() {}
}
