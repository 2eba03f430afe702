/*
 * Runs a media3 Transformer export as a cancellable coroutine. run builds a transformer with AVC
 * video, AAC audio and the given encoder factory, starts exporting the composition to outputFile,
 * and posts a ProgressPoller on the main looper. The ExportListener, the poller and the
 * ExportCallback registered for cancellation all share pollRef, which holds that poller. The
 * listener also receives the continuation and outputFile.
 */
package app.media

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.transformer.Composition
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer
import java.io.File
import kotlinx.coroutines.suspendCancellableCoroutine

internal class VideoTranscodeTask constructor(
    private val context: Context,
    private val encoderFactory: AvcEncoderFactory,
    private val composition: Composition,
    private val outputFile: File,
    private val onProgress: (PipelineState.Transcoding) -> Unit,
) {
    suspend fun run(): Any? {
        return suspendCancellableCoroutine<Any?> { continuation ->
            val mainHandler = Handler(Looper.getMainLooper())
            // Holds the progress poller; shared with the listener, the poller and the cancellation handler
            val pollRef = kotlin.jvm.internal.x_2(0)

            val listener: Transformer.Listener = ExportListener(mainHandler, pollRef as kotlin.jvm.internal.Ref.ObjectRef<Runnable?>, continuation, outputFile)

            val transformer: Transformer = Transformer.Builder(context)
                .setVideoMimeType("video/avc")
                .setAudioMimeType("audio/mp4a-latm")
                .setEncoderFactory(encoderFactory)
                .addListener(listener)
                .build()

            val progressHolder = ProgressHolder()
            // pollRef.d must be assigned before the listener, cancellation callback or post below
            // read it. The poller gets pollRef itself so it can reach the same slot.
            pollRef.d = ProgressPoller(transformer, progressHolder, onProgress, mainHandler, pollRef)

            continuation.invokeOnCancellation(ExportCallback(mainHandler, pollRef, transformer, outputFile))

            transformer.start(composition, outputFile.path)
            // Polling is posted only after start, so the first progress read refers to a started
            // export.
            mainHandler.post(pollRef.d as Runnable)
        }
    }
}
