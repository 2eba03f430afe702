/*
 * Adapts the album load to a suspend function of a scope: the constructor keeps LoadTask's
 * arguments and invoke hands them on to loadAlbums, reordered.
 */
package app.media

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** The album load LoadTask launches: [loadAlbums] with its arguments in the task's order. */
@Suppress("UNCHECKED_CAST")
class LoadAlbumsCoroutine(
    private val albums: List<*>,
    private val largeSelection: MutableState<Any?>,
    private val repository: MediaServerClient,
    private val error: MutableState<String?>,
    private val nowPlaying: MutableState<String?>,
    private val downloadProgress: MutableState<Float?>,
    private val scope: CoroutineScope,
    private val onError: (Any?) -> Any?,
    private val onComplete: () -> Any?,
    private val context: Context,
    private val job: MutableState<Any?>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope passed to invoke is ignored; loadAlbums gets the one given at construction. The
     * albums list is cast to List<Album> unchecked, and onComplete's result to String?.
     */
    override suspend fun invoke(scope: CoroutineScope) = loadAlbums(
        albums as List<Album>, error, repository, nowPlaying, downloadProgress, largeSelection,
        this.scope, { onError(it) }, { onComplete() as String? }, context, job,
    )
}
