package app.media

import android.content.Context
import kotlinx.coroutines.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The songs of the selected server playlists ([selected]: their ids or the playlists), gathered
 * into [itemsState]. [running] is set while it runs; [cancel] set meanwhile stops it after the
 * playlist being read. Progress ("n/total") and a failure's text go to [messageState].
 */
class PlaylistTracksFetchCoroutine(
    private val context: Context,
    private val api: MediaServerApi,
    private val selected: List<*>,
    private val messageState: q0.x0_2,
    private val selectionState: q0.x0_2,
    private val statusState: q0.x0_2,
    private val running: AtomicBoolean,
    private val cancel: AtomicBoolean,
    private val owner: ScopeOwner,
    private val jobState: q0.x0_2,
    private val itemsState: q0.x0_2,
    private val doneState: q0.x0_2,
    completion: Continuation<*>?,
) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        (suspend { run() }).startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)

    private suspend fun run() {
        running.set(true)
        cancel.set(false)
        statusState.value = true
        try {
            val songs = ArrayList<Subsonic.Song>()
            for ((index, item) in selected.withIndex()) {
                if (cancel.get()) break
                messageState.value = "${index + 1}/${selected.size}"
                songs += api.load(if (item is SelectableItem) item.id else item.toString())
            }
            itemsState.value = songs
            selectionState.value = emptySet<Any?>()
            messageState.value = ""
            doneState.value = true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            messageState.value = ConnectionErrors.errorMessage(e)
        } finally {
            running.set(false)
            statusState.value = false
            jobState.value = null
        }
    }
}
