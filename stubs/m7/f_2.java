// Stand-in: the short name the code gives Kotlin's Function3.
package m7;

public interface f_2 extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {}
