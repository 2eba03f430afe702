package app.media

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * A compiled-style function's step in its [frame]: at [label] 0 the function's [body] starts with the frame as its
 * completion (the frame re-enters the function when the body resumes); at a later label the function answers what the
 * frame was [resumed] with.
 */
internal fun frameStep(label: Int, frame: Continuation<Any?>, resumed: Any?, body: suspend () -> Any?): Any? =
    if (label == 0) body.startCoroutineUninterceptedOrReturn(frame) else resumed.also { android.support.v4.media.b_2.h0(it) }

/** A compiled-style function called from Kotlin: [call] hands it the caller's continuation, and the caller suspends while it runs. */
@Suppress("UNCHECKED_CAST")
internal suspend inline fun <T> framed(crossinline call: (Continuation<Any?>) -> Any?): T =
    suspendCoroutineUninterceptedOrReturn<T> { call(it as Continuation<Any?>) }
