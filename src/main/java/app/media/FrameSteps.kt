package app.media

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

// The functions the music sources write in their frames' form: a frame (AlbumListContinuation, ResultSuspend...) keeps
// a function's state while it waits, and its invokeSuspend re-enters the function with the sign bit of its label set.

/** [body] run with [frame] as its continuation: its value, or COROUTINE_SUSPENDED until it resumes [frame] with it. */
internal fun runIn(frame: Continuation<Any?>, body: suspend () -> Any?): Any? = body.startCoroutineUninterceptedOrReturn(frame)

/** The value a frame was resumed with; a failure is thrown. */
internal fun resumed(result: Any?): Any? {
    android.support.v4.media.b_2.h0(result)
    return result
}

/** A compiled suspend lambda (a continuations.SuspendLambda) run on [scope] in the calling coroutine: its value. */
@Suppress("UNCHECKED_CAST")
internal suspend fun runLambda(scope: CoroutineScope, lambda: continuations.SuspendLambda): Any? = suspendCoroutineUninterceptedOrReturn {
    (lambda as Function2<Any?, Any?, Any?>).invoke(continuations.SuspendLambda.scope(scope), coroutines.Continuation.of(it))
}
