/*
 * Queries the lrclib get endpoint for one track's lyrics and hands a successful JSON body to the
 * repository to parse. Any other status or any exception returns null. The query uses URL-encoded
 * track and artist names, adding album and duration only when present. The request goes through
 * the repository's retry fetch with its user agent.
 */
package app.media

import android.util.Log
import java.net.URLEncoder
import kotlin.coroutines.Continuation
import okhttp3.Request
import org.json.JSONObject

class LyricsFetcher(
    private val trackName: String,
    private val artistName: String,
    private val albumName: String,
    private val duration: Double,
    private val repository: LyricsRepository,
) {
    /** As the repository makes it, with the continuation its coroutine passes (unused). */
    constructor(trackName: String, artistName: String, albumName: String, duration: Double, repository: LyricsRepository, completion: Continuation<*>?) :
        this(trackName, artistName, albumName, duration, repository)

    suspend operator fun invoke(): LyricsResult? = fetch() as LyricsResult?

    suspend fun fetch(): Any? {
        return try {
            val sb = StringBuilder("https://lrclib.net/api/get?")
            sb.append("track_name=${URLEncoder.encode(trackName, "UTF-8")}")
            sb.append("&artist_name=${URLEncoder.encode(artistName, "UTF-8")}")
            if (albumName.isNotEmpty()) sb.append("&album_name=${URLEncoder.encode(albumName, "UTF-8")}")
            // Duration is truncated, so 215.9 becomes 215. Zero or negative durations are left
            // out.
            if (duration > 0) sb.append("&duration=${duration.toInt()}")

            val request = Request.Builder()
                .url(sb.toString())
                .header("User-Agent", repository.userAgent)
                .build()

            val response = repository.fetchWithRetry(request)

            when (response.code) {
                200 -> {
                    val body = response.body?.string()
                    if (body != null) repository.parseLyrics(JSONObject(body)) else null
                }
                else -> {
                    // Non-200 responses are closed here because their body is never read.
                    response.close()
                    Log.i("Lyrics", "get: HTTP ${response.code}")
                    null
                }
            }
        } catch (e: Exception) {
            Log.w("Lyrics", "get: $e")
            null
        }
    }
}
