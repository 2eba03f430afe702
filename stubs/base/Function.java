// Stand-in: Kotlin's Function marker under the name base.Function; the code's function types
// (functions.FunctionN) carry it. It does not extend kotlin.Function, whose type argument javac
// could not reconcile with the raw function types the code implements.
package base;

public interface Function {}
