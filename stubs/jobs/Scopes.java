// Stand-in: kotlinx.coroutines' coroutineScope under the name jobs.Scopes.runScoped; w7.e0_2 carries it.
package jobs;

public final class Scopes {
    private Scopes() {}

    /** The block may be the code's Function2 or a Kotlin suspend block, which is one at run time. */
    public static Object runScoped(Object block, kotlin.coroutines.Continuation continuation) { return w7.e0_2.g((kotlin.jvm.functions.Function2) block, continuation); }
}
