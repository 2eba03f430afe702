package app.media

import androidx.compose.runtime.MutableState
import android.content.Context
import kotlinx.coroutines.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The songs of the picked server playlists, fetched one playlist after another ("n/total" in
 * [messageState], [statusState] true meanwhile), handed to [callback]; then [action] runs and the
 * selection is cleared. A failure's text goes to [messageState].
 */
class PlaylistTracksFetchJob(
    private val items: List<SelectableItem>,
    private val callback: (Any?) -> Any?,
    private val selectionState: MutableState<Any?>,
    private val action: () -> Any?,
    private val context: Context,
    private val client: MediaServerClient,
    private val messageState: MutableState<Any?>,
    private val statusState: MutableState<Any?>,
    completion: Continuation<*>?,
) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        (suspend { run() }).startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)

    private suspend fun run() {
        statusState.value = true
        try {
            val songs = ArrayList<Subsonic.Song>()
            items.forEachIndexed { index, item ->
                messageState.value = "${index + 1}/${items.size}"
                songs += client.getPlaylistSongs(item.id)
            }
            messageState.value = ""
            callback.invoke(songs)
            selectionState.value = emptySet<Int>()
            action.invoke()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            messageState.value = ConnectionErrors.errorMessage(e)
        } finally {
            statusState.value = false
        }
    }
}
