package app.media

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.Continuation

// The iPod and sync steps under the names and argument orders their callers use; each hands on to the class doing the work.

/** IpodStudioCoroutine's task [label] as the block withContext runs; the continuation slot is not used. */
fun IpodStudioCoroutine(host: IpodWebBridge, continuation: Continuation<*>?, label: Int): suspend CoroutineScope.() -> Any? =
    { IpodStudioCoroutine(label, host).invokeSuspend() }

/** A progress update into two of the code's states, for ProgressUpdater's case [caseIndex]. */
@Suppress("UNCHECKED_CAST")
fun ProgressUpdater(progress: Double, detail: String, progressState: MutableState<Any?>, detailState: MutableState<Any?>, caseIndex: Int): ProgressUpdater =
    ProgressUpdater(progress, detail, progressState as androidx.compose.runtime.MutableState<Double>, detailState as androidx.compose.runtime.MutableState<String>, caseIndex)

/** A progress update handed to two callbacks: the text to the first, the fraction to the second. */
fun ProgressUpdater(savedOnComplete: (String) -> Unit, playlistName: String, isSyncing: (Float) -> Unit, progress: Double): ProgressUpdater =
    ProgressUpdater(onDetail = savedOnComplete, detail = playlistName, onProgress = isSyncing, progress = progress)

/** The connection the file layer was made for. */
val FileSystemAdapter.connection: IPodConnection get() = root

/** One song of SyncTask's lyrics batch: LyricsLoader's run in the caller's coroutine (null when the song is not queued or has none). */
@Suppress("UNCHECKED_CAST")
fun LyricsLoader(
    queue: List<Any?>, targetId: Int, mutex: kotlinx.coroutines.sync.Mutex, appContext: android.content.Context, progressLock: Any?,
    fetchCallback: suspend (String, Double) -> Unit, track: TrackEntry, lyricsSource: LyricsRepository, itemList: List<Any?>,
    itemFile: java.io.File, progressCounter: kotlin.jvm.internal.Ref.IntRef, continuation: Continuation<*>?,
): suspend () -> java.io.File? = {
    coroutineScope {
        LyricsLoader(
            queue as List<Int>, targetId, mutex, appContext, progressLock ?: progressCounter, fetchCallback,
            track, lyricsSource, itemList as List<Nothing>, itemFile, progressCounter,
        ).run(this)
    }
}

/** The volume's name: its label over USB, the picked folder's name otherwise. */
fun IPodConnection.getVolumeName(backend: FileBackend): String = when (backend) {
    is UsbSessionHandler -> backend.getSource().name
    else -> runCatching {
        context.contentResolver.query(toUri("", backend), arrayOf(android.provider.DocumentsContract.Document.COLUMN_DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
    }.getOrNull().orEmpty()
}
