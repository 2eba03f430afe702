package transform

import android.os.Handler
import androidx.media3.transformer.Transformer
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Runs on the transformer's thread after the export's coroutine was cancelled: stops the progress
 * poll held in [poll], cancels the export and removes its partial output.
 */
class ExportRunnable(
    private val handler: Handler,
    private val poll: Ref.ObjectRef<Any?>,
    private val transformer: Transformer,
    private val outputFile: File,
) : Runnable {
    override fun run() {
        (poll.element as Runnable?)?.let { handler.removeCallbacks(it) }
        transformer.cancel()
        outputFile.delete()
    }
}
