package app.media

import androidx.compose.runtime.MutableState

/**
 * ImportContent's second button: the songs only Rockbox plays ([extraItems]) join the list to add
 * ([resultState]) with those already on the iPod in [scanState]; the parked picks ([uriState]) are
 * done with.
 */
class StartExtraImportClick(
    private val extraItems: ArrayList<*>,
    private val uriState: MutableState<Any?>,
    private val scanState: MutableState<Any?>,
    private val connection: IPodConnection,
    private val resultState: MutableState<Any?>,
) : () -> Unit {
    override fun invoke() {
        val list = (resultState.value as? List<*>).orEmpty() + extraItems
        scanState.value = alreadyOnIpod(connection, list)
        resultState.value = list
        uriState.value = null
    }
}
