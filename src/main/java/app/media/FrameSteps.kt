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
 * The body of a function whose compiled-style [frame] re-enters it: the first entry starts [work] with the frame as
 * its continuation; the frame's re-entry ([reentered]) hands back the [result] it was resumed with.
 */
internal fun enterFrame(frame: Continuation<Any?>, reentered: Boolean, result: Any?, work: suspend () -> Any?): Any? =
    if (reentered) resumed(result) else runIn(frame, work)

/** The same step told by the frame's [label]: 0 on the first entry, more on a re-entry with [resumed]. */
internal fun frameStep(label: Int, frame: Continuation<Any?>, resumed: Any?, body: suspend () -> Any?): Any? =
    enterFrame(frame, label != 0, resumed, body)

/** A compiled-style function called from Kotlin: [call] hands it the caller's continuation, and the caller suspends while it runs. */
@Suppress("UNCHECKED_CAST")
internal suspend inline fun <T> framed(crossinline call: (Continuation<Any?>) -> Any?): T =
    suspendCoroutineUninterceptedOrReturn<T> { call(it as Continuation<Any?>) }

/** A compiled suspend lambda (a continuations.SuspendLambda) run on [scope] in the calling coroutine: its value. */
@Suppress("UNCHECKED_CAST")
internal suspend fun runLambda(scope: CoroutineScope, lambda: continuations.SuspendLambda): Any? = suspendCoroutineUninterceptedOrReturn {
    (lambda as Function2<Any?, Any?, Any?>).invoke(continuations.SuspendLambda.scope(scope), coroutines.Continuation.of(it))
}
