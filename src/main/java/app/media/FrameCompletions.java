package app.media;

import kotlin.coroutines.Continuation;

/** The caller's continuation under the base types some frames take: it gets the frame's result. */
final class FrameCompletions {
    private FrameCompletions() {}

    @SuppressWarnings("unchecked")
    static continuations.ContinuationImpl impl(Continuation<?> completion) {
        return new continuations.ContinuationImpl((Continuation<Object>) completion) {
            @Override public Object invokeSuspend(Object result) { kotlin.ResultKt.throwOnFailure(result); return result; }
        };
    }

    @SuppressWarnings("unchecked")
    static f7.ContinuationImpl f7(Continuation<?> completion) {
        return new f7.ContinuationImpl((Continuation<Object>) completion) {
            @Override public Object invokeSuspend(Object result) { kotlin.ResultKt.throwOnFailure(result); return result; }
        };
    }
}
