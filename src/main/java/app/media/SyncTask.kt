/*
 * Runs a restore job and settles the screen's state afterwards, and offers two helpers for the
 * item pipeline. runSync passes a RestoreJob built from its inputs to
 * TrackedCallRegistry.runTracked. Cancellation is swallowed, while any other Exception is reported
 * to IPodSync.trackStore as a failed syncDone event and shown through doneState. convertItems
 * starts one LyricsLoader task per item and awaits them in order. processAll hands its arguments
 * unchanged to ExportTaskContinuation.processItems.
 */
package app.media

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.export.ExportTaskContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import org.json.JSONObject
import sync.TaskLimiter
import java.io.File
import kotlin.jvm.internal.Ref

class SyncTask(
    private val context: Context,
    private val settings: Manifest,
    private val uri: Uri,
    private val ids: Set<Any?>,
    private val config: FileSystemAdapter,
    private val options: IPodConnection,
    private val progress: MutableState<Any?>,
    private val status: MutableState<Any?>,
    private val message: MutableState<String>,
    private val loading: MutableState<Boolean>,
    private val errorText: MutableState<String>,
    private val output: MutableState<Any?>,
    private val doneState: MutableState<String>
) {

    suspend fun runSync() {
        try {
            TrackedCallRegistry.runTracked(RestoreJob(context, settings, uri, ids, config, options, progress, status, message, loading, errorText, output))
        } catch (cancelled: CancellationException) {
            // cancellation is not reported; the state below is still reset
        } catch (e: Exception) {
            val storeSyncDone = IPodSync.trackStore
            // Nothing is sent when trackStore is null; otherwise the syncDone event carries
            // {"ok":false,"message":...}, with "Error" used when the exception has no message.
            storeSyncDone?.invoke("syncDone", JSONObject().put("ok", false).put("message", e.message ?: "Error"))
            // Falls back to toString() when there is no message, unlike the event above.
            doneState.value = e.message ?: e.toString()
        }
        // Reached after success, cancellation or any Exception; an Error thrown by the job skips
        // this reset.
        loading.value = false
        message.value = ""
    }

    companion object {

        suspend fun convertItems(
            scope: CoroutineScope,
            items: List<TrackEntry>,
            sources: List<Any?>,
            limiter: TaskLimiter,
            context: Context,
            payload: Any?,
            onProgress: suspend (String, Double) -> Unit,
            lyrics: LyricsRepository,
            outputs: List<Any?>,
            outputDir: File,
            counter: Ref.IntRef
        ): List<File?> {
            // one task per item runs concurrently; the results keep the items' order
            return items.mapIndexed { index, item ->
                scope.async {
                    // Each task gets its index plus the shared limiter, counter and output list.
                    // If one task throws, awaiting it rethrows, and the result list is never
                    // built.
                    LyricsLoader(sources, index, limiter, context, payload, onProgress, item, lyrics, outputs, outputDir, counter, null).invoke()
                }
            }.map { it.await() }
        }

        suspend fun processAll(
            stopped: Ref.BooleanRef,
            processed: Ref.IntRef,
            files: List<Any?>,
            onFile: (Any?) -> Unit,
            failed: Ref.IntRef,
            onItem: (Any?, Any?) -> Unit,
            onFailure: (Any?) -> Unit,
            current: Ref.ObjectRef<Any?>,
            total: Ref.IntRef,
            onProgress: (Any?, Any?) -> Unit,
            onStatus: (Any?) -> Unit,
            scope: CoroutineScope,
            state: ExportState
        ) {
            ExportTaskContinuation.processItems(
                stopped,
                processed,
                files,
                onFile,
                failed,
                onItem,
                onFailure,
                current,
                total,
                onProgress,
                onStatus,
                scope,
                state
            )
        }
    }
}
