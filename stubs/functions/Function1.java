// Stand-in: Kotlin's Function1 under the name functions.Function1; kotlin.jvm.functions.Function1 carries it.
package functions;

public interface Function1<P1, R> extends kotlin.jvm.functions.Function1<P1, R>, base.Function {}
