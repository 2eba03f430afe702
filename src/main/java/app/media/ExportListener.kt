/*
 * Connects a Transformer export to a suspended coroutine. On completion it resumes the
 * continuation with the output file. On error it deletes that file, logs the exception and resumes
 * with a QueueException that carries the export message. Both callbacks first remove the poll
 * runnable in pollRef from handler, so pollRef must be set before either callback fires or an
 * UninitializedPropertyAccessException is thrown.
 */
package app.media

import android.os.Handler
import android.util.Log
import androidx.media3.transformer.Composition
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer
import java.io.File
import kotlinx.coroutines.CancellableContinuation

internal class ExportListener(
    private val handler: Handler,
    private val pollRef: kotlin.jvm.internal.Ref.ObjectRef<Runnable?>,
    private val continuation: CancellableContinuation<File>,
    private val outputFile: File,
) : Transformer.Listener {

    override fun onCompleted(composition: Composition, exportResult: ExportResult) {
        val runnable = pollRef.element
            ?: throw UninitializedPropertyAccessException("lateinit property poll has not been initialized")
        // Cancels pending progress polls before the awaiting coroutine resumes.
        handler.removeCallbacks(runnable)
        continuation.resumeWith(Result.success(outputFile))

    }

    override fun onError(
        composition: Composition,
        exportResult: ExportResult,
        exportException: ExportException,
    ) {
        val runnable = pollRef.element
            ?: throw UninitializedPropertyAccessException("lateinit property poll has not been initialized")
        handler.removeCallbacks(runnable)
        // A failed export leaves no partial output file behind.
        outputFile.delete()
        Log.w("IPodVideoConverter", "failed", exportException)
        val failure = Result.failure<File>(QueueException(exportException.message))
        continuation.resumeWith(failure)

    }
}
