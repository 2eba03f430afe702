package app.media

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import okhttp3.OkHttpClient

class TrackPreviewLoader(
    private val tracks: List<SourceTrack>,
    private val limit: Int,
) {

    /**
     * Probes up to [limit] + 12 tracks, six at a time, and keeps at most [limit] of those that pass.
     * A probe that fails counts as not passed.
     */
    suspend fun load(): List<SourceTrack> {
        if (tracks.isEmpty()) return emptyList()
        val verifyClient = OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .callTimeout(6, TimeUnit.SECONDS)
            .build()
        val slots = try { coroutineScope {
            val semaphore = Semaphore(6)
            // Probes twelve tracks beyond the limit so that failed probes can be replaced. For
            // example, a limit of 10 probes at most 22 tracks. The one semaphore is shared by
            // every probe.
            tracks.take(limit + 12).map { track ->
                async { runCatching { StreamProbe.probe(semaphore, verifyClient, track) }.getOrDefault(false) }
            }.map { runCatching { it.await() }.getOrDefault(false) }
        } } finally {
            // Runs once coroutineScope has finished, whether it returned or threw.
            verifyClient.dispatcher.executorService.shutdown()
        }
        // The same take as above, so each result pairs with the track it was probed for. The kept
        // tracks stay in source order.
        return tracks.take(limit + 12).zip(slots)
            .filter { (_, ok) -> ok }
            .take(limit.coerceAtLeast(0))
            .map { (track, _) -> track }
    }
}
