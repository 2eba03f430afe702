package app.media

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The body of a function whose compiled-style [frame] re-enters it: the first entry starts [work] with the frame as
 * its continuation; the frame's re-entry ([resumed]) hands back the [result] it was resumed with.
 */
internal fun enterFrame(frame: Continuation<Any?>, resumed: Boolean, result: Any?, work: suspend () -> Any?): Any? =
    if (resumed) result.also { android.support.v4.media.b_2.h0(it) } else work.startCoroutineUninterceptedOrReturn(frame)

/** A Kotlin caller's way into such a function: [call] gets the caller's continuation. */
@Suppress("UNCHECKED_CAST")
internal suspend inline fun <T> throughFrame(crossinline call: (Continuation<Any?>) -> Any?): T =
    kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<T> { call(it as Continuation<Any?>) }
