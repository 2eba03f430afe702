package app.media

import app.export.ExportTaskContinuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** The item queue as the export step runs it in its own scope: ExportTaskContinuation.processQueue over the shared refs. */
fun QueueRunner(
    stopped: Ref.BooleanRef, nextIndex: Ref.IntRef, items: List<*>, onStart: (Int) -> Unit, generation: Ref.IntRef,
    process: suspend (Any?) -> Any?, needsRetry: (Any?) -> Boolean, retryJob: Ref.ObjectRef<Job?>, retries: Ref.IntRef,
    onResult: (Int, Any?) -> Unit, setBusy: (Boolean) -> Unit, scope: CoroutineScope, retryHandler: RetryHandler,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
): suspend CoroutineScope.() -> Unit = {
    ExportTaskContinuation.processQueue(
        stopped, nextIndex, items, onStart, generation, process, needsRetry, retryJob, retries, onResult, setBusy, scope, retryHandler,
    )
}
