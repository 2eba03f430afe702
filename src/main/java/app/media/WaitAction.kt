package app.media

/** The throttles' pause: kind 2 suspends for the given milliseconds ([loudnessDelayJob]). */
class WaitAction(private val kind: Int, private val completion: Any?) : suspend (Long) -> Unit {
    override suspend fun invoke(ms: Long) = loudnessDelayJob(ms)
}
