package app.ui2

import app.tasks.AsyncTask
import kotlinx.coroutines.CoroutineScope

/** A started conversion run in the caller's scope; [codec] is the output the dialog showed, already in its settings. */
fun ConvertJob(
    task: AsyncTask, @Suppress("UNUSED_PARAMETER") codec: AudioCodec,
    @Suppress("UNUSED_PARAMETER") continuation: Any?, @Suppress("UNUSED_PARAMETER") kind: Int,
): suspend CoroutineScope.() -> Unit = { task(this) }
