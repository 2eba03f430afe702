package app.media

import androidx.compose.runtime.MutableState

/** Kind 1: "Add to the iPod" of the import step runs [onAdd], then the files it took leave the list and "Add them anyway" resets. */
class StartAction(
    private val onAdd: () -> Unit,
    private val files: MutableState<*>,
    private val addAnyway: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        onAdd()
        (files as MutableState<List<Any?>>).value = emptyList()
        addAnyway.value = false
    }
}
