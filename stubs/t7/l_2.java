// Stand-in: the short name the code gives Kotlin's Sequence.
package t7;

public interface l_2 extends kotlin.sequences.Sequence<Object> {}
