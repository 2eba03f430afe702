// Stand-in: the running part of Kotlin's SuspendLambda for tasks.ResumableBlock: invokeSuspend runs the block to its
// next suspension, and resumeRaw (resumeWith's body) runs it on and hands the outcome to the completion, as the standard library's
// continuations do.
package tasks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class ResumableBase implements Continuation<Object>, kotlin.coroutines.jvm.internal.SuspendFunction, kotlin.jvm.internal.FunctionBase<Object> {
    private final int arity;
    private final Continuation completion;

    public ResumableBase(int arity, Continuation completion) {
        this.arity = arity;
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    @Override public int getArity() { return arity; }

    @Override public CoroutineContext getContext() { return completion.getContext(); }

    /** A failed outcome as the standard library passes it. */
    public static Object failure(Throwable failure) { return kotlin.ResultKt.createFailure(failure); }

    /** Runs the block on with [result] as given by resumeWith. */
    public void resumeRaw(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
            if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return;
        } catch (Throwable failure) {
            outcome = kotlin.ResultKt.createFailure(failure);
        }
        completion.resumeWith(outcome);
    }
}
