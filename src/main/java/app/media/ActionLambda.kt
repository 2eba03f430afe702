/*
 * Zero hands the cast input on and returns Unit; any other kind turns an AsyncTask into a Song4
 * handled on the IO dispatcher.
 */
package app.media

import app.playlist.SuspendTask
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/** Runs one of two suspend actions on [input], chosen by [kind]. */
class ActionLambda(private val kind: Int, private val input: Any) {

    suspend fun run(): Any? = when (kind) {
        0 -> {
            v.w1_2.d(input as v1.b0_2, null, ValueMapper2(1))
            Unit
        }
        else -> {
            val f = input as AsyncTask
            // Seconds are scaled to millis, so 3 becomes 3000.
            withContext(Dispatchers.IO, SuspendTask(Song4(
                millis = (f.seconds * 1000).toLong(),
                title = f.title,
                artist = f.artist,
            )))
        }
    }
}
