/*
 * Forwards a key and rate to the reporter, widening the Float rate to Double.
 */
package app.media

internal class PlaybackRateCoroutine(
    private val action: ProgressReporter,
) : suspend (String, Float) -> Unit {

    override suspend fun invoke(key: String, rate: Float) {
        val value = rate.toDouble()
        action.invoke(key, value)

    }
}
