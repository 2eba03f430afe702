package app.media

import android.content.Context
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Loads lyrics for [track] when [targetId] is in [queue], stores non-blank
 * results and reports the progress of the whole batch.
 */
class LyricsLoader(
    private val queue: List<Int>,
    private val targetId: Int,
    private val mutex: Mutex,
    private val appContext: Context,
    private val progressLock: Any,
    private val fetchCallback: suspend (String, Double) -> Unit,
    private val track: TrackEntry,
    private val lyricsSource: LyricsRepository,
    private val itemList: List<ItemList>,
    private val itemFile: File,
    private val progressCounter: Ref.IntRef,
) {
    suspend fun run(scope: CoroutineScope): File? {
        // Tracks outside the queue return null and are never counted toward progress.
        if (targetId !in queue) return null
        // Fetch, file write and progress report all run under the shared mutex, one loader at a
        // time.
        return mutex.withLock {
            // Any failure while fetching or formatting counts as no lyrics.
            val lyricsText = runCatching {
                val resolved = MediaUtils2.resolveTrackInfo(track.title, track.artist)
                // Duration is passed in seconds; instrumental results count as no lyrics.
                lyricsSource.fetchLyrics(
                    resolved.first, resolved.second, track.album,
                    track.durationMs / 1000.0,
                )
                    ?.takeUnless { it.instrumental }
                    ?.lines?.joinToString("\n") { it.text }?.trim()
            }.getOrNull()

            // Store the lyrics if we got something.
            val cacheFile = if (!lyricsText.isNullOrBlank()) {
                withContext(Dispatchers.IO) {
                    writeLyricsFile(itemList, targetId, itemFile, track, lyricsText, appContext)
                }
            } else {
                // Failed or blank lookups are still counted in the progress below.
                null
            }

            // Count this track and report the batch progress.
            val done = synchronized(progressLock) { progressCounter.element += 1; progressCounter.element }
            val totalText = Strings.localized(
                "Testi $done di ${queue.size}…",
                "Lyrics $done of ${queue.size}…",
                "Songteksten $done van ${queue.size}…"
            )
            // Progress spans 0.23 to 0.25 over the batch: 5 of 10 done gives 0.24.
            fetchCallback(totalText, done * 0.02 / queue.size + 0.23)

            cacheFile
        }
    }
}
