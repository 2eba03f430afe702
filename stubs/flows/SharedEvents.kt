// Stand-in: kotlinx.coroutines' MutableSharedFlow as the code's internal states hold their events (flow), and the
// code's collect(flow, collector, continuation).
package flows

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

class SharedEvents {
    val flow = MutableSharedFlow<Any?>(extraBufferCapacity = 16)

    companion object {
        @JvmStatic fun collect(flow: Flow<Any?>, collector: FlowCollector<Any?>, completion: Continuation<Any?>): Any? =
            suspend { flow.collect(collector) }.startCoroutineUninterceptedOrReturn(completion)
    }
}
