// Stand-in: the short name the code gives Kotlin's Function1.
package m7;

public interface c_2 extends kotlin.jvm.functions.Function1<Object, Object> {}
