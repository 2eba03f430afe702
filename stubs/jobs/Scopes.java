// Stand-in: kotlinx.coroutines' coroutineScope under the name jobs.Scopes.runScoped; w7.e0_2 carries it.
package jobs;

public final class Scopes {
    private Scopes() {}

    public static Object runScoped(kotlin.jvm.functions.Function2 block, kotlin.coroutines.Continuation continuation) { return w7.e0_2.g(block, continuation); }
}
