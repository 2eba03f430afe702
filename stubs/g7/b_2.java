// Stand-in: the short name the code gives Kotlin's EnumEntriesList; g7.a_2 carries it.
package g7;

public interface b_2 extends a_2 {}
