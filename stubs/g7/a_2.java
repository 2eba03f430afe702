// Stand-in: the short name the code gives Kotlin's EnumEntries (an enum's constants as a list).
package g7;

public interface a_2 extends kotlin.enums.EnumEntries {}
