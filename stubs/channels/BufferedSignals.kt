// Stand-in: kotlinx.coroutines' conflated Channel as the code's signal source: signal() wakes the next awaitNext or
// awaitSignal (each called with the caller's continuation).
package channels

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.Channel

class BufferedSignals : SignalSource {
    private val channel = Channel<Unit>(Channel.CONFLATED)

    fun signal() {
        channel.trySend(Unit)
    }

    @Suppress("UNCHECKED_CAST")
    override fun awaitNext(completion: Any?): Any? =
        suspend { channel.receive() }.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)

    fun awaitSignal(completion: Any?): Any? = awaitNext(completion)
}
