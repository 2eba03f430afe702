// Stand-in: Kotlin's Function2 under the name functions.Function2; kotlin.jvm.functions.Function2 carries it.
package functions;

public interface Function2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R>, base.Function {}
