/*
 * Returns a station's chart shows, or with variant 0 only reloads them. Lookup goes to the memory
 * cache, then the JSON cache file, then the repository's loader, and a hit on disk is copied into
 * memory. Entries expire after a day. Entries older than half an hour are still served while one
 * background reload runs, and inFlight tracks which stations are being reloaded.
 */
package app.media

import kotlinx.coroutines.launch
import org.json.JSONObject

internal class ShowsLoader(private val repository: PodcastRepository, private val stationId: String, private val variant: Int) {
    suspend fun run(): Any? {
        if (variant == 0) {
            try {
                repository.loadShows(stationId)
            } finally {
                // Runs even if loading throws, so the station can be refreshed again later.
                repository.inFlight.remove(stationId)
            }
            return Unit
        } else {
            var entry: Pair<Long, List<ChartShow>>? = repository.cache[stationId]
            if (entry == null) {
                entry = try {
                    val obj = JSONObject(repository.cacheFile.value.readText())
                        .optJSONObject(stationId)
                    // A station missing from the file yields null; "at" is the save time in
                    // milliseconds, compared with the clock below.
                    if (obj == null) null else (obj.getJSONArray("shows").let { arr ->
                        obj.getLong("at") to (0 until arr.length()).map { j ->
                            val item = arr.getJSONObject(j)
                            ChartShow(
                                id = item.getString("id"),
                                name = item.getString("name"),
                                artist = item.optString("artist").takeIf { it.isNotEmpty() },
                                feedUrl = item.getString("feed"),
                                artUrl = item.optString("image").takeIf { it.isNotEmpty() },
                                genreId = item.optString("genreId").takeIf { it.isNotEmpty() },
                                genre = item.optString("genre").takeIf { it.isNotEmpty() },
                            )
                        }
                    })
                } catch (e: Throwable) { null }
                entry?.let { repository.cache[stationId] = it }
            }
            if (entry != null) {
                val age = System.currentTimeMillis() - entry.first
                if (age < 86_400_000L) {
                    // Serve the cached shows; refresh them in the background once they are stale.
                    if (age > 1_800_000L && repository.inFlight.add(stationId)) {
                        repository.scope.launch {
                            try { repository.loadShows(stationId) } finally { repository.inFlight.remove(stationId) }
                        }
                    }
                    return entry.second
                }
            }
            return repository.loadShows(stationId)
        }
    }
}
