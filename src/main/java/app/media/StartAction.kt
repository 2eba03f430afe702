package app.media

import androidx.compose.runtime.MutableState

/**
 * Kind 1, as two screens build it: the import step's "Add to the iPod" runs [onAdd], then the files it took leave the
 * list and "Add them anyway" resets; the disk replacement's "1. Full backup" asks for the backup ([requested]) and
 * [launcher] opens the picker of where to save it.
 */
class StartAction private constructor(
    private val onAdd: (() -> Unit)?,
    private val files: MutableState<*>?,
    private val addAnyway: MutableState<Boolean>?,
    private val launcher: d.j?,
    private val requested: q0.x0_2?,
) : m7.a_2 {
    @Suppress("UNUSED_PARAMETER")
    constructor(onAdd: () -> Unit, files: MutableState<*>, addAnyway: MutableState<Boolean>, kind: Int) : this(onAdd, files, addAnyway, null, null)

    @Suppress("UNUSED_PARAMETER")
    constructor(sources: Any?, launcher: d.j, selection: q0.j2_2, requested: q0.x0_2, kind: Int) : this(null, null, null, launcher, requested)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        if (launcher != null) {
            requested!!.value = true
            launcher.launch(null)
        } else {
            onAdd!!()
            (files as MutableState<List<Any?>>).value = emptyList()
            addAnyway!!.value = false
        }
        return Unit
    }
}
