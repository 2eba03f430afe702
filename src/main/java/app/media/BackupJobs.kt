package app.media

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

// The backup and restore steps under the names their callers give them; each hands on to BackupWriter,
// RestoreJob or RestoreCoroutine, which do the work.

/** The file system adapter under the names the backup and restore files give it. */
typealias DeviceFiles = FileSystemAdapter
typealias DeviceSelector = FileSystemAdapter

/** The connected iPod, as the restore names it. */
typealias ISystem = IPodConnection

/** The progress fraction a restore shows (a Double, in a state of any value). */
typealias BackupPreview = Any

/** Stop request of a running restore: RestoreCoroutine ends after the current file. */
object RestoreControl {
    var cancelled: Boolean
        get() = IPodSync.stopping
        set(value) { IPodSync.stopping = value }
}

/** BackupWriter as the block FolderScanCoroutine.kt runs on the IO dispatcher. */
@Suppress("UNCHECKED_CAST")
fun BackupWriter(
    items: List<Any>, connection: IPodConnection, fileSystem: DeviceFiles, context: Context, folder: Uri,
    progress: ProgressReporter, categories: Set<Any>, @Suppress("UNUSED_PARAMETER") continuation: Any?,
): suspend CoroutineScope.() -> Triple<String, Int, Long> = {
    BackupWriter(items as List<FileEntry>, connection, fileSystem, context, folder, progress, categories as Set<BackupSource>).run()
}

/** The progress reporter made the way the backup and restore steps make it: two states, a (null) continuation, the variant. */
fun ProgressReporter(first: Any, second: Any, @Suppress("UNUSED_PARAMETER") continuation: Any?, variant: Int): ProgressReporter =
    ProgressReporter(variant, first, second)

/** Reports a fraction and its text into the reporter's two states. */
suspend operator fun ProgressReporter.invoke(progress: Double, detail: String) = reportState(progress, detail)

/** Byte progress of one copied file: the bytes done before it plus [delta], out of [total]. */
class ProgressReporter3(
    private val then: ProgressReporter,
    private val copied: Ref.LongRef,
    private val total: Long,
    private val word: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (Long) -> Unit {
    override suspend fun invoke(delta: Long) = reportProgress(delta, { f, s -> then(f, s) }, copied, total, word)
}

/** RestoreJob as the tracked block SyncTask runs; the states come in SyncTask's order. */
@Suppress("UNCHECKED_CAST")
fun RestoreJob(
    context: Context, manifest: Manifest, folder: Uri, sources: Set<Any?>, fileSystem: FileSystemAdapter,
    connection: IPodConnection, restoring: MutableState<Any?>, progress: MutableState<Any?>, detail: MutableState<String>,
    busy: MutableState<Boolean>, cancelled: MutableState<String>, result: MutableState<Any?>,
): suspend () -> Unit = {
    RestoreJob(
        context, manifest, folder, sources as Set<BackupSource>, fileSystem, connection,
        restoring as MutableState<Boolean>, progress, detail as MutableState<String?>, busy,
        cancelled as MutableState<Boolean>, result as MutableState<String?>,
    ).execute()
}

/** The restore copy RestoreJob runs: RestoreCoroutine over the picked backup. */
internal suspend fun restore(
    context: Context, folder: Uri, manifest: Manifest, sources: Set<BackupSource>, fileSystem: FileSystemAdapter?,
    progress: ProgressReporter,
): Pair<Int, Int> = RestoreCoroutine(context, folder, manifest, sources, fileSystem!!, progress)()

/** Deletes the folder of a backup that was stopped. */
fun DocumentTreeResolver.deletePartialBackup(@Suppress("UNUSED_PARAMETER") name: String, folder: Uri) {
    runCatching { DocumentsContract.deleteDocument(resolver, folder) }
}

/** "done / total" in short sizes, e.g. "12 MB / 1.5 GB". */
fun Long.usage(total: Long): String = MediaUtils2.formatUsage(this, total)
