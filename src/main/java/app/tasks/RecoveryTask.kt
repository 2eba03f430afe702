package app.tasks

import app.media.RetryHandler
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** One recovery round of an item queue: the handler recovers, then the queue is no longer busy and may start another round. */
fun RecoveryTask(
    handler: RetryHandler, retryJob: Ref.ObjectRef<Job?>, setBusy: (Boolean) -> Unit,
    @Suppress("UNUSED_PARAMETER") continuation: Any?, @Suppress("UNUSED_PARAMETER") kind: Int,
): suspend CoroutineScope.() -> Unit = {
    try {
        handler.recover()
    } finally {
        setBusy(false)
        retryJob.element = null
    }
}
