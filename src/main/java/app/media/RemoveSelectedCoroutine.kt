/*
 * Runs up to three blocking jobs against the connection on the IO dispatcher, then reloads its
 * photos. The jobs are an export of curSel when updateSuccess is set, removal of tracksToRemove,
 * and a sync of curSel or the pending transfers. selectedTracks and queuedTransfers are changed
 * only after their job returns, back on the caller's context.
 */
package app.media

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun <T> removeSelectedCoroutine(
    curSel: List<QueueTrack>,
    updateSuccess: Boolean,
    context: Context,
    connection: IPodConnection,
    onProgress: (Any) -> Unit,
    tracksToRemove: Collection<T>,
    selectedTracks: SnapshotStateList<T>,
    pendingTransfers: List<QueueSubscription2>,
    queuedTransfers: SnapshotStateList<*>,
) {
    if (curSel.isNotEmpty() && updateSuccess) {
        withContext(Dispatchers.IO) { PhotoExportJob(connection, curSel, context, onProgress)() }
    }
    if (tracksToRemove.isNotEmpty()) {
        withContext(Dispatchers.IO) { EngineTasks(connection, tracksToRemove)() }
        // This runs only if removal did not throw.
        selectedTracks.removeAll(tracksToRemove)
    }
    // With updateSuccess set, the selection was already handled above, so only pending transfers are synced.
    if ((curSel.isNotEmpty() && !updateSuccess) || pendingTransfers.isNotEmpty()) {
        withContext(Dispatchers.IO) {
            PhotoSyncTask(connection, context, if (updateSuccess) emptyList() else curSel, onProgress, pendingTransfers)()
        }
        queuedTransfers.clear()
    }

    // This runs even when every step above was skipped.
    connection.reloadPhotos()
}
