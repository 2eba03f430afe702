package app.media

import android.os.Handler
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer

/** Asks the transformer for its progress every half second on [handler] and hands it on as [PipelineState.Transcoding]. */
class ProgressPoller(
    private val transformer: Transformer,
    private val holder: ProgressHolder,
    private val onProgress: (PipelineState.Transcoding) -> Unit,
    private val handler: Handler,
    private val self: Any?,
) : Runnable {
    override fun run() {
        if (transformer.getProgress(holder) == Transformer.PROGRESS_STATE_AVAILABLE) onProgress(PipelineState.Transcoding(holder.progress))
        handler.postDelayed(this, 500)
    }
}
