// Stand-in: Kotlin's Function2 under the name m7.Function2.
package m7;

public interface Function2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {}
