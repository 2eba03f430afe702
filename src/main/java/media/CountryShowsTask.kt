package media

import app.media.ChartShow
import app.media.PodcastRepository
import kotlinx.coroutines.CoroutineScope

/** The shows the podcast source keeps for [country] (PodcastCoroutine 14's fallback), none when it keeps none. */
class CountryShowsTask(
    private val directory: PodcastRepository,
    private val country: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> List<ChartShow> {
    override suspend fun invoke(scope: CoroutineScope): List<ChartShow> = directory.cache[country]?.second.orEmpty()
}
