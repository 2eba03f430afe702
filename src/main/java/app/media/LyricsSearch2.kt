package app.media

import java.net.URLEncoder
import kotlin.coroutines.Continuation
import kotlin.math.abs
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * lrclib.net's search, tried when the exact lookup finds nothing: among the results whose length is
 * within 2 s of [duration] (all of them when it is unknown), synced lyrics are preferred, then the
 * closest length.
 */
class LyricsSearch2(
    private val trackName: String,
    private val artistName: String,
    private val repository: LyricsRepository,
    private val duration: Double,
    completion: Continuation<*>?,
) {
    suspend operator fun invoke(): LyricsResult? = try {
        val url = "https://lrclib.net/api/search?track_name=" + URLEncoder.encode(trackName, "UTF-8") +
            "&artist_name=" + URLEncoder.encode(artistName, "UTF-8")
        val request = Request.Builder().url(url).header("User-Agent", repository.userAgent).build()
        repository.fetchWithRetry(request).use { response ->
            val body = response.body?.string()
            if (response.code != 200 || body == null) null
            else {
                val results = JSONArray(body)
                (0 until results.length()).mapNotNull { results.optJSONObject(it) }
                    .filter { duration <= 0 || abs(it.optDouble("duration", 0.0) - duration) <= 2 }
                    .sortedWith(DurationComparator(SortComparator(20), duration))
                    .firstNotNullOfOrNull { repository.parseLyrics(it) }
            }
        }
    } catch (e: Exception) {
        null
    }
}

/** What a new repository reads before its first lookup: no lines. */
object DefaultEntries {
    val list: List<LyricLine> = emptyList()
}

/** The repository's helpers as the fetchers call them on an instance. */
suspend fun LyricsRepository.fetchWithRetry(request: Request) =
    kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { LyricsRepository.fetchWithRetry(this, request, it) } as okhttp3.Response

fun LyricsRepository.parseLyrics(json: JSONObject): LyricsResult? = LyricsRepository.parseLyrics(json)
