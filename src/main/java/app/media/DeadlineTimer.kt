/*
 * Spaces callers out so that successive waits finish at least interval apart, serializing them
 * under a mutex that guards the last finish time. waitUntilDeadline suspends through run, which
 * creates or resumes its continuation frame and then runs waitForTurn.
 */
package app.media

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DeadlineTimer(
    private val interval: Long,
) {

    private val clock: () -> Long = CurrentTimeProvider(0)

    @Suppress("UNCHECKED_CAST")
    private val waitFor = WaitAction(2, null) as suspend (Long) -> Unit

    private val mutex = Mutex()
    private var lastTime: Long = 0

    // Waits until at least [interval] has passed since the previous call.
    suspend fun waitUntilDeadline() {
        suspendCoroutineUninterceptedOrReturn<Any?> { run(it) }
    }

    /** [waitUntilDeadline] in its frame, OwnerContinuation2, which re-enters it on resume. */
    fun run(continuation: Continuation<Any?>): Any? {
        // A frame with the sign bit set in its label is a resumption of this call, so the bit is
        // cleared and the frame is reused. Otherwise a new frame wraps the caller's continuation.
        val frame = (continuation as? OwnerContinuation2)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: OwnerContinuation2(this, coroutines.Continuation.of(continuation))
        if (frame.label != 0) return resumed(frame.result)
        frame.savedOwner = this
        frame.label = 1
        return runIn(frame) { waitForTurn() }
    }

    private suspend fun waitForTurn() {
        mutex.withLock {
            // With interval 1000, lastTime 5000 and clock 5300, this waits 700.
            val delayTime = lastTime + interval - clock()
            if (delayTime > 0) waitFor(delayTime)
            lastTime = clock()
        }
    }
}

class TrackInfo(
    @JvmField val title: String,
    val id: Long,
    val duration: Long,
    @JvmField val artist: String,
    @JvmField val album: String,
)
