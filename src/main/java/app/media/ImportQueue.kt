package app.media

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Imports of picked files, run one at a time in their callers' coroutines. */
object ImportQueue {
    private val lock = Mutex()

    suspend fun run(task: suspend () -> Unit) = lock.withLock { task() }
}

/**
 * A picked file added to the connected iPod, as the export step queues it: [busy] is raised while it is written,
 * [progress] gets the written fraction and [done] the file's title; [job] is the coroutine it follows.
 */
@Suppress("UNCHECKED_CAST")
fun ImportTask(
    job: Job?, context: Context, uri: Uri, busy: MutableState<Boolean>, progress: MutableState<*>, done: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") error: MutableState<String?>, @Suppress("UNUSED_PARAMETER") pending: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
): suspend () -> Unit = {
    busy.value = true
    job?.ensureActive()
    IPodSync.syncToDevice(context, IPodConnection.current, paths = listOf(uri.toString()),
        listener = { written, total -> (progress as MutableState<Any?>).value = written.toDouble() / total })
    (done as MutableState<Any?>).value = IPodConnection.current.tracks.lastOrNull()?.title
}
