// Stand-in: the short name the code gives Kotlin's Function0.
package m7;

public interface a_2 extends kotlin.jvm.functions.Function0<Object> {}
