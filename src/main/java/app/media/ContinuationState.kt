/*
 * Holds the locals of a suspended ExportTaskContinuation.processItems call between suspensions:
 * the list being walked, its index and count, mappers, callbacks, a scope and the label. On
 * resume, invokeSuspend records the result and calls processItems again with this object as its
 * only non-null argument, so everything needed to continue must already be in these fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.media

import app.export.ExportTaskContinuation
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.CoroutineScope

internal class ContinuationState(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var firstRef: kotlin.jvm.internal.s_2? = null
    var secondRef: kotlin.jvm.internal.v_2? = null
    var items: List<Any?>? = null
    var firstMapper: Function1<Any?, Any?>? = null
    var thirdRef: kotlin.jvm.internal.v_2? = null
    var firstCallback: Function2<Any?, Any?, Any?>? = null
    var secondMapper: Function1<Any?, Any?>? = null
    var holderRef: kotlin.jvm.internal.x_2? = null
    var fourthRef: kotlin.jvm.internal.v_2? = null
    var secondCallback: Function2<Any?, Any?, Any?>? = null
    var thirdMapper: Function1<Any?, Any?>? = null
    var scope: CoroutineScope? = null
    var fourthMapper: Function1<Any?, Any?>? = null
    var current: Any? = null
    var index: Int = 0
    var count: Int = 0
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of label before re-entering, leaving the lower bits of the step value
        // as they were.
        label = label or Int.MIN_VALUE
        return ExportTaskContinuation.processItems(
            null, null, null, null, null, null, null, null, null, null, null, null, null,
            this,
        )
    }
}
