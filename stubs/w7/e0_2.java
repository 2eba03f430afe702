// Stand-in: the short name the code gives kotlinx.coroutines' builders (launch, withContext,
// coroutineScope, ensureActive, job); each hands on to the library.
package w7;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class e0_2 {
    private e0_2() {}

    /** launch(scope, context, block) with the R8 default mask: bit 0 means the default (empty) context. */
    public static v1_2 u(kotlinx.coroutines.CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        if ((mask & 1) != 0) context = kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
        v1_2 coroutine = new v1_2(kotlinx.coroutines.CoroutineContextKt.newCoroutineContext(scope, context));
        coroutine.start(kotlinx.coroutines.CoroutineStart.DEFAULT, coroutine, block(block));
        return coroutine;
    }

    /** withContext(context, block). */
    public static Object D(CoroutineContext context, Function2 block, Continuation continuation) {
        return kotlinx.coroutines.BuildersKt.withContext(context, block(block), continuation);
    }

    /** coroutineScope(block). */
    public static Object g(Function2 block, Continuation continuation) {
        return kotlinx.coroutines.CoroutineScopeKt.coroutineScope(block(block), continuation);
    }

    /** ensureActive(context). */
    public static void i(CoroutineContext context) { kotlinx.coroutines.JobKt.ensureActive(context); }

    /** The job of context. */
    public static f1_2 n(CoroutineContext context) { return (f1_2) kotlinx.coroutines.JobKt.getJob(context); }

    // The library calls a block with its own scope and continuation; the code's blocks cast them to its types.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Function2 block(Function2 block) {
        return (Function2<Object, Object, Object>) (scope, completion) ->
                block.invoke(continuations.SuspendLambda.scope(scope), coroutines.Continuation.of((Continuation) completion));
    }
}
