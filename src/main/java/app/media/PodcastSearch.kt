/*
 * Searches the iTunes podcast directory for a query, optionally by artist, and turns hits into
 * menu items whose request opens that feed's episodes. Every Exception, empty result or missing
 * body becomes a FailureResult with localized text, so callers get a result rather than an
 * exception.
 */
package app.media

import java.net.URLEncoder
import okhttp3.Request
import org.json.JSONObject

class PodcastSearch(val query: String, val byArtist: Boolean, val searcher: PodcastRepository) {
    suspend operator fun invoke(): Any {
        // The query is URL-encoded before it is appended; if encoding fails, the method returns
        // early.
        val term = try { URLEncoder.encode(query, "UTF-8") } catch (e: Exception) { return FailureResult(AppUtils.localized("Ricerca non riuscita", "Search failed", "Zoeken mislukt")) }
        return try {
            val url = "https://itunes.apple.com/search?media=podcast&limit=25" + (if (byArtist) "&attribute=artistTerm" else "") + "&term=" + term
            // execute() blocks the calling thread until the response arrives. A null body yields
            // the "No answer" result.
            searcher.httpClient.newCall(Request.Builder().url(url).build()).execute().body?.string()?.let { body ->
                val results = JSONObject(body).getJSONArray("results")
                val rows = mutableListOf<MenuItem>()
                for (i in 0 until results.length()) {
                    val o = results.getJSONObject(i)
                    val title = o.optString("collectionName", "")
                    val feed = o.optString("feedUrl", "")
                    val artist = o.optString("artistName", "")
                    // Artwork is kept only when it starts with http, and only then is an image
                    // entry added to the request.
                    val artwork = o.optString("artworkUrl100", "").takeIf { it.startsWith("http") }
                    // Results lacking a title or a feed URL are skipped.
                    if (title.isNotEmpty() && feed.isNotEmpty()) {
                        val map = mapOf("source" to "podcast", "kind" to "episodes", "feedUrl" to feed, "title" to title) +
                            (if (artwork != null) mapOf("image" to artwork) else emptyMap())
                        rows.add(MenuItem(label = title, request = map, artist = artist, artwork = PodcastRepository.imageKey(artwork)))
                    }
                }
                if (rows.isEmpty()) FailureResult(AppUtils.localized("Nessun podcast trovato", "No shows found", "Geen podcasts gevonden"))
                else ItemsGroup(if (byArtist) "Per autore" else "Podcast Search", rows)
            } ?: FailureResult(AppUtils.localized("Nessuna risposta", "No answer", "Geen antwoord"))
        } catch (e: Exception) { FailureResult(AppUtils.localized("Ricerca non riuscita", "Search failed", "Zoeken mislukt")) }
    }
}
