// Stand-in: Kotlin's Function3 under the name m7.Function3.
package m7;

public interface Function3<P1, P2, P3, R> extends kotlin.jvm.functions.Function3<P1, P2, P3, R> {}
