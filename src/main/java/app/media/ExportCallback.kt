/*
 * Turns a completion callback into a handler post: whichever error value arrives, it queues an
 * ExportRunnable carrying the handler, callback holder, transformer and output file.
 */
package app.media

import android.os.Handler
import androidx.media3.transformer.Transformer
import java.io.File
import kotlin.jvm.internal.Ref
import transform.ExportRunnable

class ExportCallback(
    private val handler: Handler,
    private val callback: Ref.ObjectRef<Any?>,
    private val transformer: Transformer,
    private val outputFile: File
) : (Throwable?) -> Unit {

    override operator fun invoke(error: Throwable?) {
        val transformer = this.transformer
        val outputFile = this.outputFile
        val handler = this.handler
        val callback = this.callback
        // The runnable runs later, on the handler's thread.
        handler.post(ExportRunnable(handler, callback, transformer, outputFile))
    }
}
