package media

import app.media.PodcastRepository
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import okhttp3.Call
import okhttp3.Request

/**
 * Fetches [url] with the podcast source's client for PodcastCoroutine 13: the call is listed in [calls] so that it can be
 * cancelled, and its body (null when it fails) completes [result] and goes to [channel].
 */
class FeedFetchTask(
    private val result: CompletableDeferred<Any?>,
    private val directory: PodcastRepository,
    private val url: String,
    private val channel: Channel<Any?>,
    private val calls: MutableList<Call>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val call = directory.client.newCall(Request.Builder().url(url).build())
        calls.add(call)
        val body = runCatching { call.execute().use { if (it.isSuccessful) it.body?.string() else null } }.getOrNull()
        channel.trySend(body)
        result.complete(body)
    }
}
