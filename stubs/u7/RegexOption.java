// Stand-in: Kotlin's RegexOption under the name u7.RegexOption; each option is Kotlin's.
package u7;

public enum RegexOption {
    IGNORE_CASE(kotlin.text.RegexOption.IGNORE_CASE);

    public final kotlin.text.RegexOption option;

    RegexOption(kotlin.text.RegexOption option) { this.option = option; }
}
