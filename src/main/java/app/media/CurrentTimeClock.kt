/*
 * Returns wall-clock milliseconds through one shared function object, CLOCK.
 */
package app.media

internal class CurrentTimeClock : () -> Long {
    override operator fun invoke(): Long = System.currentTimeMillis()

    companion object {
        val CLOCK = CurrentTimeClock()
    }
}
