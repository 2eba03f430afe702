// Stand-in: Kotlin's Function0 under the name functions.Function0; kotlin.jvm.functions.Function0 carries it.
package functions;

public interface Function0<R> extends kotlin.jvm.functions.Function0<R>, base.Function {}
