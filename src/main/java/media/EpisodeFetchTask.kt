package media

import kotlinx.coroutines.CoroutineScope

/** The first [limit] of [episodes], newest first as the feed lists them (PodcastCoroutine 15). */
class EpisodeFetchTask(
    private val limit: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val episodes: List<*>,
) : suspend (CoroutineScope) -> List<*> {
    override suspend fun invoke(scope: CoroutineScope): List<*> = episodes.take(limit)
}
