/*
 * Runs one import of the given URIs as a tracked conversion and lowers a shared busy counter when
 * it ends. The constructor captures the Compose states through which the job reports progress,
 * totals, finished files, skips, retries, cancellation, output settings and errors. invokeSuspend
 * wraps them in a ConvertJob and hands it to TrackedCallRegistry.runTracked.
 */
package app.media

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.convert.ConvertResult
import app.convert.ConvertSession
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job

@Suppress("UNCHECKED_CAST")
class ImportCoroutine(
    val context: Context,
    val studio: IPodConnection,
    val entries: List<android.net.Uri>,
    val progress: MutableState<ConvertSession?>,
    val total: MutableState<List<FileSpec>?>,
    val done: MutableState<List<FileSpec>>,
    val failed: MutableState<String>,
    val overwrite: Boolean,
    val skipped: MutableState<Pair<Int, Int>?>,
    val retry: MutableState<ConvertResult?>,
    val cancelled: MutableState<String>,
    val status: MutableState<OutputSettings>,
    val errors: MutableState<String?>,
    val busy: MutableIntState,
) {
    /**
     * Suspends until runTracked returns or throws, and the decrement below runs in either case.
     */
    suspend fun invokeSuspend() {
        val r = busy
        try {
                    // coroutineContext[Job] passes this coroutine's own Job to the ConvertJob, and
                    // it is null when the context holds no Job.
                    TrackedCallRegistry.runTracked(
                        ConvertJob(
                            coroutineContext[Job],
                            context,
                            studio,
                            entries,
                            progress,
                            total,
                            done,
                            failed,
                            overwrite,
                            skipped,
                            retry,
                            cancelled,
                            status,
                            errors,
                        )
                    )
                } finally {
                    // The decrement sits in finally so a failed or cancelled import still lowers
                    // busy, e.g. 2 becomes 1. intValue is read here, after the job has finished,
                    // not when the import started.
                    setCount(r, r.intValue - 1)
                }

    }
}
