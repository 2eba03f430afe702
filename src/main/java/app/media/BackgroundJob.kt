/*
 * Runs the library's load with the given delay on the IO dispatcher and hands back whatever it
 * returns.
 */
package app.media

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun BackgroundJob(delayMs: Long, source: LocalMusicLibrary): Any? {
    return withContext(Dispatchers.IO) {
        source.load(delayMs)
    }
}
