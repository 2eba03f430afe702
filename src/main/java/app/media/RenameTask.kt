package app.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Renames the connected iPod off the main thread (kind 4); a failure is shown as a toast. */
class RenameTask(private val bridge: IpodWebBridge, private val name: String, completion: Continuation<Any?>?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            withContext(Dispatchers.IO) { bridge.usbConnection().rename(name) }
        } catch (e: Exception) {
            bridge.toast(e.message ?: e.toString())
        }
    }
}
