package app.media

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun downloadEpisodes(
    episodes: List<Episode>,
    onImported: (List<IPodImport>) -> Unit,
    appContext: Context,
    browseApi: IpodFocusHost,
    loading: MutableState<String?>,
    error: MutableState<String?>,
    feedItem: Pair<String, String>,
) {
    error.value = null
    // The gate is checked only when no iPod root is found; a non-null result is a message that
    // stops the run before any download.
    val blocked = withContext(Dispatchers.IO) {
        val root = browseApi.waitIpodRoot()
        if (root == null) IpodSyncGate.check(browseApi) else null
    }
    if (blocked != null) {
        error.value = blocked
        return
    }
    try {
        // Each download stages its files in a folder of its own, which the write of its last episode removes (MediaWriter).
        val folder = "podcast-to-ipod/${System.nanoTime()}"
        val staged = ArrayList<IPodImport>()
        episodes.forEachIndexed { index, ep ->
            val file = downloadToCache(
                appContext, ep.url, folder, "episode-$index",
            ) { read, total ->
                val part = total?.let { "${read / 1_000_000}MB/${it / 1_000_000}MB" } ?: ""
                // Sizes use integer division, so 2,500,000 of 10,000,000 bytes shows "2MB/10MB";
                // with no total only the count shows.
                loading.value = if (episodes.size > 1) {
                    val count = Strings.of("${index + 1}/${episodes.size}", "${index + 1}/${episodes.size}", "${index + 1}/${episodes.size}")
                    "Download $count $part"
                } else {
                    val word = Strings.of("Download", "Download", "Download")
                    "$word $part"
                }
            }
            val base = IPodSync.libraryItemFromUri(appContext, Uri.fromFile(file))
            // Album falls back to the episode's own show title when the feed has none
            val album = feedItem.second.ifBlank { ep.feedTitle }
            // Artist falls back to the feed title, then the episode's show title.
            val artist = ep.author.ifBlank { feedItem.second.ifBlank { ep.feedTitle } }
            staged += base.copy(
                // The title is the episode
                title = ep.title,
                artist = artist,
                album = album,
                genre = "Podcast",
                kind = "podcast",
                podcast = PodcastEpisode(
                    description = ep.description,
                    url = ep.url,
                    showKey = feedItem.first,
                    publishedDay = (ep.published ?: 0L) / 1000,
                    coverPath = null,
                ),
            )
        }

        // The show's cover: one download, shared by all the episodes
        val coverUrl = episodes.firstNotNullOfOrNull { it.artwork }
        val cover = coverUrl?.let {
            // A failed cover download is dropped, so episodes still import with a null cover path.
            runCatching {
                downloadToCache(
                    appContext, it, folder, "show",
                ) { _, _ -> }
            }.getOrNull()
        }

        loading.value = null
        val withCover = staged.map { it.copy(podcast = it.podcast?.copy(coverPath = cover?.path)) }
        // Import runs once, only after every episode has downloaded; any failure above imports
        // nothing.
        onImported(withCover)
    } catch (cancel: CancellationException) {
        // Cancellation clears the progress text but sets no error.
        loading.value = null
    } catch (t: Exception) {
        loading.value = null
        error.value = Strings.of("Download non riuscito: ", "Download failed: ", "Download mislukt: ") +
            (t.message ?: t.toString())
    }
}

/**
 * The chosen episodes' download as the episodes screen's "Download (n)" (SyncAction) launches it: [downloadEpisodes] for
 * the followed show [feed] (the followed Triple of its feed address, title and image, which the Java code names z6.l_2).
 */
class DownloadEpisodesCoroutine(
    private val episodes: List<*>, private val onImported: Function1<*, *>, private val loading: MutableState<*>,
    private val host: IpodFocusHost, private val context: Context, private val feed: z6.l_2?, private val error: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val show = feed?.let { it.d.toString() to it.e.toString() } ?: ("" to "")
        downloadEpisodes(episodes as List<Episode>, onImported as (List<IPodImport>) -> Unit, context, host, loading as MutableState<String?>, error as MutableState<String?>, show)
    }
}
