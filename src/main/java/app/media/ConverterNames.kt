package app.media

import android.content.Context
import android.net.Uri
import java.io.File
import kotlin.jvm.internal.v_2
import kotlin.jvm.internal.w_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Semaphore

/** Where a pick came from: its folder, so one album found in two folders makes two groups. */
val Pick.source: String get() = folder

/**
 * BatchTransferJob as ConversionJob starts it: the loudness slots may hold null and a continuation
 * slot comes last; the jobs run in the caller's scope.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun BatchTransferJob(
    items: List<Pick>,
    permits: Semaphore,
    destination: File,
    config: ConversionSettings,
    context: Context,
    store: CodecSelection,
    parts: Array<LoudnessLevel?>,
    allowResume: Boolean,
    uri: Uri,
    stateRef: w_2,
    resultRef: w_2,
    flagRef: v_2,
    continuation: Any?,
): suspend CoroutineScope.() -> List<Any?> = {
    BatchTransferJob(items, permits, destination, config, context, store, parts as Array<LoudnessLevel>, allowResume, uri, stateRef, resultRef, flagRef).run(this)
}
