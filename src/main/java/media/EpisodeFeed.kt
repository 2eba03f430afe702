package media

/**
 * A podcast's episodes as the episode block (PodcastCoroutine 15) loads them: the keys loading now, how many episodes a
 * load keeps, who hears a finished load, and the episodes by key.
 */
class EpisodeFeed(val episodeLimit: Int) {
    val loadingKeys: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())
    var onLoaded: ((String) -> Unit)? = null
    val episodes = java.util.concurrent.ConcurrentHashMap<String, List<*>>()

    companion object {
        @JvmStatic fun applyEpisodes(feed: EpisodeFeed, key: String, episodes: List<*>) {
            feed.episodes[key] = episodes
        }
    }
}
