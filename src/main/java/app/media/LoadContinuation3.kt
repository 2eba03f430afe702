/*
 * Holds the locals and progress of IPodSync.convertVideoItems while that suspend function is
 * paused, and sends each resume back into it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.media

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

internal class LoadContinuation3(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var payload: Any? = null
    var uris: List<*>? = null
    var session: ProgressReporter? = null
    var store: IpodStatusFilter? = null
    var request: ArrayDeque<*>? = null
    var file: java.io.File? = null
    var cache: Any? = null
    var nameRef: Ref.ObjectRef<*>? = null
    var sizeRef: Ref.LongRef? = null
    var source: ItemsProvider? = null
    var index: Int = 0
    var offset: Long = 0
    var rawResult: Any? = null
    var stateFlags: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.rawResult = result
        // The top bit is set on each resume; null and false stand in for the arguments, and this
        // object is passed as the continuation.
        this.stateFlags = stateFlags or Int.MIN_VALUE
        return IPodSync.convertVideoItems(null, null, null, false, this)
    }
}
