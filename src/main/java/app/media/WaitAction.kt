package app.media

import kotlinx.coroutines.delay

/** The throttles' pause: kind 2 suspends for the given milliseconds. */
class WaitAction(private val kind: Int, private val completion: Any?) : suspend (Long) -> Unit {
    override suspend fun invoke(ms: Long) = delay(ms)
}
