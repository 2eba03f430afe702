package app.media

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import okhttp3.OkHttpClient

/** The radio directory the station search asks: the radio source's mirrors. */
typealias StationDirectory = RadioSource

private val probeClient by lazy { OkHttpClient() }

/** The first [limit] of [entries] whose stream answers, in their order (four probes at a time). */
suspend fun pickStations(limit: Int, entries: List<SourceTrack>): List<SourceTrack> = coroutineScope {
    val lock = Semaphore(4)
    val answers = entries.map { async(Dispatchers.IO) { StreamProbe.probe(lock, probeClient, it) } }.awaitAll()
    entries.filterIndexed { index, _ -> answers[index] }.take(limit)
}
