// Stand-in: Kotlin's ContinuationImpl under the name f7.ContinuationImpl; f7.c_2 carries it.
package f7;

public abstract class ContinuationImpl extends c_2 {
    public ContinuationImpl(kotlin.coroutines.Continuation<Object> completion) { super(completion); }

    /** The given continuation as this type (a pass-through step when it is not one), for a frame's completion. */
    @SuppressWarnings("unchecked")
    public static ContinuationImpl of(kotlin.coroutines.Continuation<?> completion) {
        if (completion instanceof ContinuationImpl) return (ContinuationImpl) completion;
        return new ContinuationImpl((kotlin.coroutines.Continuation<Object>) completion) {
            @Override public Object invokeSuspend(Object result) {
                kotlin.ResultKt.throwOnFailure(result);
                return result;
            }
        };
    }
}
