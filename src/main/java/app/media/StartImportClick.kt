package app.media

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** The songs of [items] already on the iPod of [connection]: same title, artist and album. */
fun alreadyOnIpod(connection: IPodConnection, items: List<*>): Set<Any?> =
    items.filterTo(LinkedHashSet()) { item ->
        item is IPodImport && connection.tracks.any { it.title == item.title && it.artist == item.artist && it.album == item.album }
    }

/**
 * ImportContent's "Check and continue": the songs read from the picks ([items]) join the list to
 * add ([resultState]), [scanState] gets those already on the iPod, [cache] their names; the
 * parked picks ([uriState]) are done with. [progress] counts the check while it runs and
 * [importScan] is up meanwhile.
 */
class StartImportClick(
    private val bridge: IpodWebBridge,
    private val uriState: MutableState<Any?>,
    private val progress: MutableIntState,
    private val items: ArrayList<*>,
    private val cache: MutableState<Any?>,
    private val importScan: MutableState<Any?>,
    private val context: Context,
    private val connection: IPodConnection,
    private val scanState: MutableState<Any?>,
    private val resultState: MutableState<Any?>,
) : () -> Unit {
    override fun invoke() {
        setCount(progress, progress.intValue + 1)
        importScan.value = true
        val list = (resultState.value as? List<*>).orEmpty() + items.filter { it !in (resultState.value as? List<*>).orEmpty() }
        scanState.value = alreadyOnIpod(connection, list)
        cache.value = list.map { (it as? IPodImport)?.title ?: it.toString() }
        resultState.value = list
        uriState.value = null
        importScan.value = false
        setCount(progress, progress.intValue - 1)
    }
}
