/*
 * Hands every constructor value except continuation and kind to a SyncTask and runs its runSync
 * when the job is invoked. As a suspend function type, the job can be passed straight to a
 * coroutine launcher.
 */
package app.media

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState

/** Restore of the picked backup onto the connected iPod, launched by IpodSyncStarter. */
class IpodImportJob(
    private val context: Context, private val manifest: Manifest, private val folder: Uri, private val sources: Set<Any?>,
    private val fileSystem: FileSystemAdapter, private val connection: IPodConnection,
    private val restoring: MutableState<Any?>, private val progress: MutableState<Any?>, private val detail: MutableState<String>,
    private val busy: MutableState<Boolean>, private val cancelled: MutableState<String>, private val result: MutableState<Any?>,
    private val error: MutableState<String>, @Suppress("UNUSED_PARAMETER") continuation: Any?, @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (Any?) -> Unit {
    /**
     * Each call builds a fresh SyncTask over the same constructor values and states; the scope
     * argument is not passed on.
     */
    override suspend fun invoke(scope: Any?) = SyncTask(
        context, manifest, folder, sources, fileSystem, connection, restoring, progress, detail, busy, cancelled, result, error,
    ).runSync()
}
