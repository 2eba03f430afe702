/*
 * Fetches MusicBrainz JSON through one shared OkHttp client and waits on a shared DeadlineTimer
 * before each request. fetchJson makes up to four attempts and reports each failure as a status
 * code or "offline" through the callback. fetchWithRetry exposes it in continuation-passing form
 * through an NlContinuation frame.
 */
package app.media

import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.delay
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

object MusicBrainzClient {
    private val http = OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).followRedirects(true).build()
    private val throttle = DeadlineTimer(1500L)

    suspend fun fetchJson(url: String, report: (String) -> Unit): JSONObject? {
        // Up to four attempts, each failure followed by a growing pause.
        repeat(4) { attempt ->
            throttle.waitUntilDeadline()
            try {
                http.newCall(Request.Builder().url(url).header("User-Agent", "Stonepod/1.0 ( https://contact.example )").build()).execute().use { response ->
                    if (response.isSuccessful) response.body?.string()?.let { return JSONObject(it) }
                    report("MusicBrainz ${response.code}")
                }
            } catch (e: Exception) {
                report("offline")
            }
            // The pauses grow to 1.5, 3, 4.5 and 6 seconds, including one after the last failure,
            // before null is returned.
            delay(1500L * (attempt + 1))
        }
        return null
    }

    /** [fetchJson] in its frame, NlContinuation, which re-enters it on resume; the lookups call it so. */
    fun fetchWithRetry(url: String?, report: ((String) -> Unit)?, continuation: Continuation<Any?>): Any? {
        // A frame with a negative suspendLabel is reused after its sign bit is cleared; any other
        // continuation gets a new frame carrying the url as its name.
        val frame = (continuation as? NlContinuation)?.takeIf { it.suspendLabel < 0 }?.also { it.suspendLabel -= Int.MIN_VALUE }
            ?: NlContinuation(this, f7.ContinuationImpl.of(continuation)).also { it.name = url }
        return frameStep(frame.suspendLabel++, frame, frame.result) { fetchJson(url!!, report!!) }
    }
}
