package app.media

import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Opens the iPod attached over USB for [connection], off the main thread; true once it is open. */
class DeviceConnector(private val connection: IPodConnection) {
    /** The opening in its frame, SuspendContinuation, which re-enters it on resume. */
    fun connect(continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? SuspendContinuation)?.takeIf { it.label < 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: SuspendContinuation(this, f7.ContinuationImpl.of(continuation))
        return frameStep(frame.label++, frame, frame.result) { withContext(Dispatchers.IO) { connection.openAttachedUsb(false) } }
    }
}
