package app.media

import androidx.compose.runtime.MutableState
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads [library] again after songs were copied: [items] gets its songs, [status] their count; [busy] is raised
 * meanwhile and a failure goes to [error]. Nothing is read once [cancelled] is set; [pendingAction] and [selected]
 * are cleared, since they named songs of the list read before.
 */
@Suppress("UNCHECKED_CAST")
suspend fun reloadLibrary(
    busy: AtomicBoolean, library: IpodLibrary, cancelled: AtomicBoolean, @Suppress("UNUSED_PARAMETER") scanner: LibraryScanner,
    items: MutableState<*>, status: MutableState<*>, pendingAction: MutableState<*>, selected: MutableState<*>, error: MutableState<*>,
) {
    if (cancelled.get() || !busy.compareAndSet(false, true)) return
    try {
        withContext(Dispatchers.IO) { library.reload() }
        (items as MutableState<Any?>).value = library.songs
        (status as MutableState<Any?>).value = library.songs.size
        (pendingAction as MutableState<Any?>).value = null
        (selected as MutableState<Any?>).value = emptySet<Any?>()
    } catch (e: Exception) {
        (error as MutableState<Any?>).value = e.message ?: e.toString()
    } finally {
        busy.set(false)
    }
}
