// Stand-in: the short name the code gives Kotlin's Function2.
package m7;

public interface e_2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {}
