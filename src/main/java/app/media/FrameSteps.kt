package app.media

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

// The functions written in their frames' form: a frame (AlbumListContinuation, ResultSuspend...) keeps a function's
// state while it waits, and its invokeSuspend re-enters the function with the sign bit of its label set.

/** [body] run with [frame] as its continuation: its value, or COROUTINE_SUSPENDED until it resumes [frame] with it. */
internal fun runIn(frame: Continuation<Any?>, body: suspend () -> Any?): Any? = body.startCoroutineUninterceptedOrReturn(frame)

/** The value a frame was resumed with; a failure is thrown. */
internal fun resumed(result: Any?): Any? {
    android.support.v4.media.b_2.h0(result)
    return result
}

/**
 * A compiled-style function's step in its [frame]: at [label] 0 the function's [body] starts with the frame as its
 * completion; at a later label the function answers what the frame was [resumed] with.
 */
internal fun frameStep(label: Int, frame: Continuation<Any?>, resumed: Any?, body: suspend () -> Any?): Any? =
    if (label == 0) runIn(frame, body) else resumed(resumed)

/** A compiled-style function called from Kotlin: [call] hands it the caller's continuation, and the caller suspends while it runs. */
@Suppress("UNCHECKED_CAST")
internal suspend inline fun <T> framed(crossinline call: (Continuation<Any?>) -> Any?): T =
    suspendCoroutineUninterceptedOrReturn<T> { call(it as Continuation<Any?>) }

/** A compiled suspend lambda (a continuations.SuspendLambda) run on [scope] in the calling coroutine: its value. */
@Suppress("UNCHECKED_CAST")
internal suspend fun runLambda(scope: CoroutineScope, lambda: continuations.SuspendLambda): Any? = suspendCoroutineUninterceptedOrReturn {
    (lambda as Function2<Any?, Any?, Any?>).invoke(continuations.SuspendLambda.scope(scope), coroutines.Continuation.of(it))
}
