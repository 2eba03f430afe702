// Stand-in: Kotlin's Function0 under the name m7.Function0.
package m7;

public interface Function0<R> extends kotlin.jvm.functions.Function0<R> {}
