/*
 * Turns (collectionId, title, author) triples into ChartShow rows by querying the iTunes lookup
 * endpoint through the repository. loadPodcasts splits the ids into batches, runs lookup for each
 * batch in parallel and joins the returned rows by collectionId. Triples with no matching row are
 * skipped, and the input order is kept.
 */
package app.media

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject

class ItunesPodcastLookup(
    private val repository: PodcastRepository,
    private val country: String,
) {
    /**
     * Sends every id of the batch in one comma-joined query; a null response, or text with no
     * parseable results array, yields an empty list instead of an exception.
     */
    suspend fun lookup(entries: List<Triple<String, String, String>>): List<JSONObject> {
        val ids = entries.joinToString(",") { it.first }
        val url = "https://itunes.apple.com/lookup?id=$ids&country=$country"
        val text = coroutineScope {
            repository.fetchText(url)
        } ?: return emptyList()
        val results = runCatching { JSONObject(text).getJSONArray("results") }.getOrNull() ?: return emptyList()
        return (0 until results.length()).map { results.getJSONObject(it) }
    }

    suspend fun loadPodcasts(channelIds: List<Triple<String, String, String>>): List<ChartShow> = coroutineScope {
        if (channelIds.isEmpty()) return@coroutineScope emptyList()
        // Look up in batches of 50 ids in parallel; keep only rows that have a feed.
        val lookups = channelIds.chunked(50).map { batch -> async(Dispatchers.IO) { ItunesPodcastLookup(repository, country).lookup(batch) } }
        // A row with an empty feedUrl never enters the map, so its triple is dropped below; if two
        // rows share a collectionId, the later one wins.
        val results = lookups.awaitAll().flatten().filter { it.optString("feedUrl").isNotEmpty() }.associateBy { it.optString("collectionId") }
        channelIds.mapNotNull { (collectionId, title, author) ->
            val row = results[collectionId] ?: return@mapNotNull null
            val genreName = row.optString("primaryGenreName").takeIf { it.isNotEmpty() }
            val genreNames = row.optJSONArray("genres")
            val genreIds = row.optJSONArray("genreIds")
            // Finds where the primary genre name sits in the genres array, so the same position in
            // genreIds gives its id; for example, a primary genre at index 1 takes genreIds[1],
            // and a missing name yields -1 and no id.
            val genreIndex = (0 until (genreNames?.length() ?: 0)).indexOfFirst { genreNames?.optString(it) == genreName }
            val genreSlug = genreIndex.takeIf { it >= 0 }?.let { genreIds?.optString(it) }?.takeIf { it.isNotEmpty() }
            // genre is set only when a genre id was found, so both fields are null together;
            // artwork is kept only if it starts with http.
            ChartShow(
                id = collectionId,
                name = title,
                artist = author,
                feed = row.optString("feedUrl"),
                image = row.optString("artworkUrl100").takeIf { it.startsWith("http") },
                genreId = genreSlug,
                genre = genreName.takeIf { genreSlug != null },
            )
        }
    }
}
