// Stand-in: Kotlin's Function0 under the name functions.Function0; m7.Function0 carries it.
package functions;

public interface Function0<R> extends m7.Function0<R>, base.Function {}
