/*
 * Runs a YouTube search for a query and returns at most ten video hits, serving repeated queries
 * from a cache keyed by the exact query string. A cache hit rebuilds VideoHit values from the
 * stored SourceTrack entries. A miss reads the API key from prefs, calls the search endpoint
 * through httpClient, parses the JSON and stores the hits as youtube SourceTracks before returning
 * them. A missing key, an empty body, an API error object and any thrown exception all come back
 * as Result.failure.
 */
package app.media

import android.content.SharedPreferences
import java.net.URLEncoder
import okhttp3.Request
import org.json.JSONObject

/** YouTube Data API v3 video search. Results are cached per query. */
internal fun YouTubeSearch.search(query: String): Result<List<VideoHit>> {
    // Matching is exact, so "Beatles" and "beatles" are cached separately. A cached empty list is
    // still a hit, so a search that found nothing is not sent again.
    cache[query]?.let { cached ->
        return Result.success(
            cached.map { track ->
                VideoHit(track.trackId, track.title, track.artist)
            },
        )
    }

    val apiKey = prefs.read("youtube_api_key")
    if (apiKey == null) {
        (prefs.preferences as SharedPreferences).edit().remove("youtube_api_key").apply()
    }
    // A null key and an empty key both stop here, before any request is built.
    if (apiKey.orEmpty().isEmpty()) {
        return Result.failure(Exception("No YouTube API key configured"))
    }

    return try {
        // Encoding escapes & and = and turns spaces into +, so the query cannot break the URL
        // parameters; for example, "a&b c" becomes a%26b+c.
        val encoded = URLEncoder.encode(query, "UTF-8")
        val requestKey = prefs.read("youtube_api_key")
        if (requestKey == null) {
            (prefs.preferences as SharedPreferences).edit().remove("youtube_api_key").apply()
        }
        // The category and embeddable filters narrow results on the server, and maxResults=10 caps
        // the list at ten items.
        val url =
            "https://www.googleapis.com/youtube/v3/search" +
            "?part=snippet&q=$encoded&type=video&videoCategoryId=10" +
            "&videoEmbeddable=true&maxResults=10&key=" +
            requestKey.orEmpty()
        val request = Request.Builder().url(url).build()
        // execute blocks the calling thread until the response arrives.
        val body = httpClient.newCall(request).execute().body?.string()

        if (body == null) {
            return Result.failure(Exception("Empty response"))
        }

        val root = JSONObject(body)
        if (root.has("error")) {
            val message = root.getJSONObject("error").optString("message", "Unknown error")
            return Result.failure(Exception(message))
        }

        // getJSONArray throws if items is absent, and the catch below turns that into a failure.
        val items = root.getJSONArray("items")
        val videoHits = buildList {
            for (index in 0 until items.length()) {
                val item = items.getJSONObject(index)
                val snippet = item.getJSONObject("snippet")
                val videoId = item.getJSONObject("id").optString("videoId", "")

                // Items without a videoId are skipped, so the list can be shorter than the item
                // count.
                if (videoId.isEmpty()) {
                    continue
                }

                add(
                    VideoHit(
                        videoId = videoId,
                        title = cleanTitle(snippet.getString("title")),
                        artist = snippet.optString("channelTitle", ""),
                    ),
                )
            }
        }

        // Only successful parses are cached; a failure leaves the cache untouched, so the next
        // call retries.
        cache[query] =
            videoHits.map { hit ->
                SourceTrack(
                    source = "youtube",
                    trackId = hit.videoId,
                    title = hit.title,
                    artist = hit.artist,
                )
            }
        Result.success(videoHits)
    } catch (error: Exception) {
        Result.failure(error)
    }
}
