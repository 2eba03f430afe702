/*
 * Runs a two-argument suspend lambda that wraps source, threshold, dispatcher, repository,
 * callback and tracker into four function objects. It bundles them with v.y_2 and passes them,
 * with the scope captured by create, to a6.g_2.l, whose suspension is passed back to the caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.media

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class ConvertSuspendFunction(
    val source: q0.u0_2,
    val threshold: Float,
    val dispatcher: b8.d_2,
    val repository: n0.b4_2,
    callback: Function0<Any?>,
    val tracker: t.j1_2,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Holds 0 before the first run and 1 once a6.g_2.l has been called; any other value makes
     * invokeSuspend throw.
     */
    var state = 0
    var scope: Any? = null
    val callback: Function0<Any?> = callback

    /**
     * Each invocation gets a fresh copy with the same constructor values, keeping the first
     * argument as the scope that invokeSuspend casts to v1.b0_2.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val callback = this.callback
        val tracker = this.tracker
        val copy = ConvertSuspendFunction(source, threshold, dispatcher, repository, callback, tracker, completion as Continuation<Any?>)
        copy.scope = value
        return copy
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as ConvertSuspendFunction).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        // State 1 means the gesture handling already ran and this is its resumption.
        when (state) {
            // getOrThrow rethrows any failure passed in, so an exception from the resumed call
            // surfaces from this method.
            0 -> result.getOrThrow()
            1 -> {
                result.getOrThrow()
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        val task = scope as v1.b0_2
        val source = this.source
        val xAction = ActionLambda2(source, 3)
        val thresholdReset = ThresholdReset(threshold, source, dispatcher, repository, callback, 1)

        val sourceFunction = coil.decode.ValueMaker(2, source)

        val functionAdapter = FunctionAdapter(tracker, source, 1)

        // This is set before the call so that, if a6.g_2.l suspends and later resumes this
        // continuation, the state 1 branch returns instead of rebuilding the objects.
        state = 1
        val xEntity = v.y_2(xAction, functionAdapter, thresholdReset, sourceFunction, null)
        val outcome = a6.g_2.l(task, xEntity, this)
        if (outcome == suspended) return suspended
        return Unit
    }
}
