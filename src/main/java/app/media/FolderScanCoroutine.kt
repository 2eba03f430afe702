/*
 * Runs folder scans on the IO dispatcher and writes the results back into Compose state.
 * scanDeviceFolders wraps its two states in a ProgressReporter and runs a BackupWriter block in
 * withContext(IO). FolderScanCoroutine is a suspend lambda that forwards its fields to it.
 * scanFolder resets progress, records the session, collects tracks through FolderTrackScan and
 * appends them, setting an error message when the folder yields none.
 */
package app.media

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun scanDeviceFolders(context: Context, sharedPreferences: DeviceFiles, existingTracks: List<Any>, existingTags: Set<Any>, onScanComplete: IPodConnection, tree: Uri, loading: MutableState<Boolean>, count: MutableState<Int>): Any? {
    val onProgress = ProgressReporter(loading, count, null, 0)
    val folderUri = BackupWriter(existingTracks, onScanComplete, sharedPreferences, context, tree, onProgress, existingTags, null)
    // The caller suspends until the IO block ends and receives its result unchanged.
    return withContext(Dispatchers.IO, folderUri)
}

internal suspend fun scanFolder(session: w7.f1_2, context: Context, folderUri: Uri, loading: MutableState<Boolean>, count: MutableState<Int>, activeSession: MutableState<w7.f1_2?>, errorMsg: MutableState<String?>, tracks: MutableState<List<Track2>>) {
    // loading and count are reset before any IO starts; count is the same state StateSetterLambda
    // later writes into.
    loading.value = true
    count.value = 0
    activeSession.value = session
    // DocumentUriResolver.scanIsFolder is a shared static slot, overwritten on every call with an
    // action bound to this session.
    DocumentUriResolver.scanIsFolder = ScanSessionAction(session, 1)
    val onProgress = StateSetterLambda(1, count)
    val scannedTracks = withContext(Dispatchers.IO, FolderTrackScan(folderUri, onProgress, context, null))
    // The old error is cleared only after the IO work returns, so it stays visible during the
    // scan.
    errorMsg.value = null
    // Appends rather than replaces: after scanning folders A then B, the list holds A's tracks
    // followed by B's.
    tracks.value = tracks.value + scannedTracks
    if (scannedTracks.isEmpty()) {
        // An empty scan adds nothing and leaves earlier tracks in place; only the message is
        // shown.
        errorMsg.value = localized("Nessun brano in questa cartella", "No songs in this folder", "Geen nummers in deze map")
    }
}

/** The full backup to the picked folder as BackupTask runs it: [scanDeviceFolders] over the two states it reports into. */
class FolderScanCoroutine(
    private val context: Context,
    private val fileSystem: FileSystemAdapter,
    private val items: List<*>,
    private val categories: Set<*>,
    private val connection: IPodConnection,
    private val folder: Uri,
    private val progress: MutableState<Any?>,
    private val message: MutableState<String?>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend () -> Any? {
    /**
     * The casts are unchecked, so progress must hold a Boolean and message an Int, or a
     * ClassCastException appears when they are read.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? = scanDeviceFolders(
        context, fileSystem, items as List<Any>, categories as Set<Any>, connection, folder,
        progress as MutableState<Boolean>, message as MutableState<Int>,
    )
}
