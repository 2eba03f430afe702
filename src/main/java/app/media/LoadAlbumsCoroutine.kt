/*
 * Reads the songs of several albums one album at a time and reports each step through the shared
 * state holders. A result of more than 100 songs is stored in largeSelection. A smaller result
 * starts a DownloadSongsJob in the given scope, and that job is kept in job. Other failures clear
 * the status and store the exception message in error; cancellation is rethrown.
 */
package app.media

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

internal suspend fun loadAlbums(
    albums: List<Album>,
    error: MutableState<String?>,
    repository: MediaServerClient,
    nowPlaying: MutableState<String?>,
    downloadProgress: MutableState<Float?>,
    largeSelection: MutableState<Any?>,
    onUndoable: CoroutineScope,
    onError: (Any?) -> Unit,
    onComplete: () -> String?,
    context: Context,
    job: MutableState<Any?>,
) {
    // Clears any error left by an earlier run.
    error.value = null
    try {
        val list = ArrayList<Song5>()
        var m = 0
        albums.forEach { album ->
            val i = m + 1
            nowPlaying.value = localized("Leggo l’album $i di ${albums.size}…", "Reading album $i of ${albums.size}…", "Album $i van ${albums.size} lezen…")
            // Progress counts finished albums: with 4 albums, reading the third shows 2 / 4 = 0.5.
            downloadProgress.value = m.toFloat() / albums.size
            list.addAll(repository.getAlbumSongs(album.id))
            m = i
        }
        nowPlaying.value = null
        // Exactly 100 songs still takes the download branch; only 101 or more go to
        // largeSelection.
        if (list.size > 100) {
            largeSelection.value = list
        } else {
            job.value = onUndoable.launch {
                DownloadSongsJob(list, onError, error, onComplete, context, repository, nowPlaying, downloadProgress).run()
            }
        }
    } catch (cancellationException: CancellationException) {
        // The status is cleared before rethrowing, so the coroutine still ends as cancelled and no
        // stale text is left behind.
        nowPlaying.value = null
        throw cancellationException
    } catch (exception: Exception) {
        nowPlaying.value = null
        error.value = exception.message
    }
}
