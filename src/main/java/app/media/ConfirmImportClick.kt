package app.media

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ImportContent's confirm button for picks parked in [uriState]: the files of [uris] are read in
 * [scope] (the step's [host] counting the job), the ones the iPod can take join the list to add
 * ([resultState]) with those already there in [scanState] and their names in [cache]; [onResult]
 * hears them, then [onDone] runs. [importScan] is up while reading.
 */
class ConfirmImportClick(
    private val context: Context,
    private val uris: List<*>,
    private val onDone: () -> Unit,
    private val onResult: Function1<*, *>,
    private val uriState: MutableState<Any?>,
    private val cache: MutableState<Any?>,
    private val importScan: MutableState<Any?>,
    private val scanState: MutableState<Any?>,
    private val resultState: MutableState<Any?>,
    private val scope: CoroutineScope,
    private val host: ImportHost,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        uriState.value = null
        importScan.value = true
        setCount(host.busy, host.busy.intValue + 1)
        scope.launch {
            try {
                val read = withContext(Dispatchers.IO) {
                    uris.mapNotNull { uri -> runCatching { IPodSync.loadMediaItem(context, uri as Uri) }.getOrNull() }
                        .filter { it.fileExtension in IPodSync.audioExtensions || it.fileExtension in IPodSync.videoExtensions }
                }
                val list = (resultState.value as? List<*>).orEmpty() + read
                scanState.value = alreadyOnIpod(host.connection, list)
                cache.value = list.map { (it as IPodImport).title }
                resultState.value = list
                if (read.isEmpty()) host.message.value = noneCanGoText()
                (onResult as (List<IPodImport>) -> Any?).invoke(read)
                onDone()
            } finally {
                importScan.value = false
                setCount(host.busy, host.busy.intValue - 1)
            }
        }
    }
}
