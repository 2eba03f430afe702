package app.media

import androidx.compose.runtime.MutableState
import android.content.Context
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.Continuation

/**
 * ConnectTask's write mode: copies [items] (file paths or content URIs) to the iPod of [options],
 * reporting (done, total) in [progressState] and an error's text in [statusState]; [callback] hears
 * (true, null) or (false, message) at the end.
 */
class WriteJob(
    private val items: List<*>,
    private val context: Context,
    private val options: WriteOptions,
    private val callback: (Any?, Any?) -> Any?,
    private val progressState: MutableState<Any?>,
    private val statusState: MutableState<Any?>,
    completion: Continuation<*>?,
) : Function2<Any?, Any?, Any?> {
    /** Started by launch with its scope and continuation, as the code's coroutine bodies are. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        (suspend { run() }).startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)

    private suspend fun run() {
        try {
            val picked = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                items.map { it as? IPodImport ?: IPodSync.loadMediaItem(context, android.net.Uri.parse(it.toString())) }
            }
            writeToIpod(context, options.device, picked, false, options.playlistName) { done, total -> progressState.setValue(done to total) }
            callback.invoke(true, null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            statusState.setValue(e.message ?: e.toString())
            callback.invoke(false, e.message)
        }
    }
}
