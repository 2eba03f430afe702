// Stand-in: Kotlin's Function marker under the name functions.FunctionType; base.Function carries it.
package functions;

public interface FunctionType extends base.Function {}
