/*
 * Runs a blocking GET of url on the repository's client; response text goes to target.P, and
 * otherwise resultSink.p receives Unit.
 */
package app.media

import kotlinx.coroutines.CoroutineScope
import okhttp3.Call
import okhttp3.Request

suspend fun CoroutineScope.UrlFetchCoroutine(
    host: PodcastRepository,
    url: String,
    target: w7.q_2,
    resultSink: y7.g_2,
    additional: MutableList<Call>?
) {
        val call = host.client.newCall(Request.Builder().url(url).build())
        // The call is added to additional before it runs; a null list raises NullPointerException
        // here.
        additional!!.add(call)
        val s: String? = kotlin.runCatching {
            // Only 2xx responses give text; a failed status, a missing body or any thrown
            // exception becomes null, and use closes the response.
            call.execute().use { if (it.isSuccessful) it.body?.string() else null }
        }.getOrNull()
        if (s != null) (target as w7.r_2).P(s) else resultSink.p(Unit)
}
