package media

import app.media.ChartShow
import app.media.ItunesPodcastLookup
import app.media.PodcastRepository
import kotlinx.coroutines.CoroutineScope

/** A chart's entries (iTunes id, name, artist) looked up as shows with a feed, in the chart's order (PodcastCoroutine 14). */
class ShowResolveTask(
    private val entries: List<*>,
    private val directory: PodcastRepository,
    private val country: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> List<ChartShow> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): List<ChartShow> =
        ItunesPodcastLookup(directory, country).loadPodcasts(entries as List<Triple<String, String, String>>)
}
