package app.media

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
        // Waiting while holding the lock makes concurrent callers queue, so each caller gets its
        // own interval.
        mutex.withLock {
            val delayTime = lastTime + interval - clock()
            if (delayTime > 0) waitFor(delayTime)
            // Read after waiting, so the next gap is measured from when this call went ahead.
            lastTime = clock()
        }
    }

    // --- wave 3 w2 ---
    suspend fun run() = waitUntilDeadline()
}

class TrackInfo(
    @JvmField val title: String,
    val id: Long,
    val duration: Long,
    @JvmField val artist: String,
    @JvmField val album: String,
)
