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
        // A downloaded episode's staged file goes once its write is over, its download's folder (the show's cover) with the last one.
        val staged = (items as List<IPodImport>).filter { it.podcast != null }.map { java.io.File(it.uri.path!!) }
        try {
            IPodSync.syncToDevice(context, device, paths = items)
        } finally {
            for (file in staged) if (file.delete() && file.parentFile!!.list()!!.none { it.startsWith("episode-") }) file.parentFile!!.deleteRecursively()
        }
        onDone(items)
    }
}
