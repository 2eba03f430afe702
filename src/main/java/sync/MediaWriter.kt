package sync

import android.content.Context
import app.media.IPodConnection
import app.media.IPodImport
import app.media.IPodSync
import kotlinx.coroutines.CoroutineScope

/** The import step's write as ImportTask hands it to DeviceSession: [items] (files on the phone, with their tags) go to [device], then [onDone] gets them. */
class MediaWriter(
    private val context: Context, private val device: IPodConnection, private val items: List<*>,
    private val onDone: (Any?) -> Any?, @Suppress("UNUSED_PARAMETER") continuation: Any?, @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        IPodSync.syncToDevice(context, device, paths = items as List<IPodImport>)
        onDone(items)
    }
}
