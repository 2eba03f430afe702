package media

import app.media.PodcastRepository
import app.media.prefetch
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import okhttp3.Call

/**
 * Fetches [url] for PodcastCoroutine 13 through the podcast source's [prefetch]: up to three staggered calls, each listed
 * in [calls] so that it can be cancelled; the first body (null when every call fails) completes [result], and a failed
 * call signals [channel] so the next one starts at once.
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
        val first = w7.r_2()
        first.invokeOnCompletion { result.complete(first.getCompleted()) }
        scope.prefetch(first, directory, url, y7.c_2(channel), calls)
    }
}
