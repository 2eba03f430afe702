// Stand-in: Kotlin's Function1 under the name m7.Function1.
package m7;

public interface Function1<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {}
