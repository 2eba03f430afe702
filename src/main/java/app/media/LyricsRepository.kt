/*
 * Looks up song lyrics over HTTP and turns JSON replies into timed or untimed line lists.
 * fetchLyrics cleans the title and artist and checks an in-memory cache. On a miss it runs
 * LyricsFetcher on the IO dispatcher, falls back to LyricsSearch2 only when that yields null, and
 * then caches the outcome. parseLyrics prefers the instrumental flag, then timestamped lyrics,
 * then plain text. Both continuation-taking functions keep their state in frame objects so they
 * can pick up again after suspending.
 */
package app.media

import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

class LyricsRepository {

    val client: OkHttpClient
    /**
     * Keyed by the lowercased "title|artist" pair; null results are stored too, and fetchLyrics
     * treats a null entry as a miss.
     */
    val cache = LinkedHashMap<String, LyricsResult?>()
    val userAgent = "Stonepod/1.0 (appvendor.example)"

    companion object {
        /**
         * Matches tags such as [mm:ss] or [mm:ss.xx]: group 1 holds the minutes and group 2 the
         * seconds with an optional fraction, so [01:02.50] gives 62.5 seconds.
         */
        val timestampPattern: Pattern = Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)\\]")

        @JvmStatic
        fun parseLyrics(json: JSONObject): LyricsResult? {
            // Instrumental wins over any lyrics text: the result is one line at time 0 with the
            // flags false then true, whereas synced results get true then false.
            if (json.optBoolean("instrumental", false)) {
                return LyricsResult(listOf(LyricLine(0.0, "\u266a Instrumental \u266a")), false, true)
            }

            val synced = json.optString("syncedLyrics", "")
            if (synced.length > 0) {
                val lines = ArrayList<LyricLine>()
                val lines2 = synced.split("\n").iterator()
                while (lines2.hasNext()) {
                    val line = lines2.next()
                    val matcher = timestampPattern.matcher(line)
                    val pairs = ArrayList<Pair<Double, String>>()
                    // Holds the end index of the last tag found. A line with several tags, as in
                    // [00:10][01:20] chorus, yields one entry per tag, here 10.0 and 80.0, each
                    // with the text after the last tag.
                    var text = 0
                    while (matcher.find()) {
                        val minutesVal = matcher.group(1)?.toDoubleOrNull() ?: 0.0
                        val secondsVal = matcher.group(2)?.toDoubleOrNull() ?: 0.0
                        pairs.add(Pair(minutesVal * 60 + secondsVal, ""))
                        text = matcher.end()
                    }
                    // Lines with no tag, blank ones included, are dropped.
                    if (pairs.isEmpty()) continue
                    val text2 = line.substring(text).trim()
                    val pairIterator = pairs.iterator()
                    while (pairIterator.hasNext()) {
                        val time = pairIterator.next().component1()
                        lines.add(LyricLine(time, text2))
                    }
                }
                val sorted = lines.sortedWith(SortComparator(19))
                // If no synced line had a tag, plain lyrics are tried next.
                if (!sorted.isEmpty()) {
                    return LyricsResult(sorted, true, false)
                }
            }

            val plain = json.optString("plainLyrics", "")
            if (plain.length > 0) {
                val split = plain.split("\n")
                val mapped = ArrayList<LyricLine>(split.size)
                for (line2 in split) {
                    mapped.add(LyricLine(0.0, line2))
                }
                return LyricsResult(mapped, false, false)
            }
            return null
        }

        // Retries up to twice on 503/429 with a growing delay, then makes a final attempt. Its frame is FetchSuspendState,
        // which keeps the request and the attempt across each delay.
        @JvmStatic
        fun fetchWithRetry(repository: LyricsRepository?, request: Request?, continuation: Continuation<Any?>): Any? {
            // A label with the sign bit set marks a frame that is being resumed, so the bit is
            // cleared and the frame reused; otherwise a new frame stores the repository and the
            // request.
            val frame = (continuation as? FetchSuspendState)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
                ?: FetchSuspendState(repository, coroutines.Continuation.of(continuation)).also { it.client = repository; it.request = request }
            if (frame.label != 0) {
                resumed(frame.result)
                // The attempt that led to the delay is counted once the delay has ended.
                frame.attemptIndex++
            }
            while (frame.attemptIndex < 2) {
                val respR = frame.client!!.client.newCall(frame.request!!).execute()
                if (respR.code != 503 && respR.code != 429) {
                    return respR
                }
                respR.close()
                frame.label = 1
                val attempt = frame.attemptIndex
                // Waits 1500 ms after the first rejection and 3000 ms after the second.
                if (runIn(frame) { delay((attempt + 1) * 1500L) } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                frame.attemptIndex++
            }
            // This is the third request, and its response is returned whatever its code, including
            // 503 or 429.
            return frame.client!!.client.newCall(frame.request!!).execute()
        }
    }

    init {
        val builder = OkHttpClient.Builder()
        val timeout = TimeUnit.SECONDS
        client = builder.connectTimeout(10L, timeout).readTimeout(10L, timeout).build()
        DefaultEntries.list
    }

    @JvmName("fetchLyricsSuspending")
    suspend fun fetchLyrics(name: String, artist: String, album: String, duration: Double): LyricsResult? =
        suspendCoroutineUninterceptedOrReturn<Any?> { fetchLyrics(name, artist, album, duration, it) } as LyricsResult?

    /** The lyrics of [name] by [artist]; its frame is ResultSuspend, which keeps the cleaned names, the cache key and [duration]. */
    fun fetchLyrics(name: String?, artist: String?, album: String?, duration: Double, continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? ResultSuspend)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: ResultSuspend(this, coroutines.Continuation.of(continuation))
        var result: Any?
        if (frame.label == 0) {
            val cleanName = MediaUtils2.cleanTitle(name!!)
            val cleanArtist = MediaUtils2.cleanTitle(artist!!)
            if (cleanName.length == 0) return null

            val cacheKey = "$cleanName|$cleanArtist".lowercase(Locale.ROOT)
            val cached = cache.get(cacheKey)
            if (cached != null) {
                return cached
            }
            // These are saved in the frame because the code after a suspension reads them from
            // there, not from locals.
            frame.`L$0` = this
            frame.`L$1` = cleanName
            frame.`L$2` = cleanArtist
            frame.`L$3` = cacheKey
            frame.`D$0` = duration
            frame.label = 1
            result = runIn(frame) {
                withContext(Dispatchers.IO) {
                    // Album is used only by this first lookup; the fallback below works from the
                    // cleaned names and the duration.
                    LyricsFetcher(cleanName, cleanArtist, album!!, duration, this@LyricsRepository, null).invoke()
                }
            }
            if (result === COROUTINE_SUSPENDED) return result
        } else {
            result = resumed(frame.result)
        }
        // Label 1 means the first lookup just finished, so a null result moves on to the fallback.
        // Label 2 means the fallback finished, and its result is kept as it is.
        if (result == null && frame.label == 1) {
            frame.label = 2
            result = runIn(frame) {
                withContext(Dispatchers.IO) {
                    LyricsSearch2(frame.`L$1`, frame.`L$2`, this@LyricsRepository, frame.`D$0`, null).invoke()
                }
            }
            if (result === COROUTINE_SUSPENDED) return result
        }
        // The result is stored even when null, but a null entry still leads to a fresh lookup next
        // time.
        cache.put(frame.`L$3`, result as LyricsResult?)
        return result
    }
}
