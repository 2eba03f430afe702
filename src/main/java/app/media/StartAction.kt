package app.media

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Kind 1, as two screens build it: the import step's "Add to the iPod" runs [onAdd], then the files it took leave the
 * list and "Add them anyway" resets; the backup's "Choose where to save…" asks for the backup (IpodTools.backupRequested)
 * and [chooseFolder] (MultiTask variant 1) keeps the groups the listed files hold, then opens the picker of where to save it.
 */
class StartAction private constructor(
    private val onAdd: (() -> Unit)?,
    private val files: MutableState<*>?,
    private val addAnyway: MutableState<Boolean>?,
    private val chooseFolder: (() -> Any?)?,
) : () -> Any? {
    @Suppress("UNUSED_PARAMETER")
    constructor(onAdd: () -> Unit, files: MutableState<*>, addAnyway: MutableState<Boolean>, kind: Int) : this(onAdd, files, addAnyway, null)

    constructor(sources: Any?, launcher: d.j, selection: State<Any?>, groups: MutableState<Any?>, kind: Int) :
        this(null, null, null, MultiTask(sources, launcher, selection, groups, kind))

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        if (chooseFolder != null) {
            IpodTools.backupRequested.value = true
            chooseFolder.invoke()
        } else {
            onAdd!!()
            (files as MutableState<List<Any?>>).value = emptyList()
            addAnyway!!.value = false
        }
        return Unit
    }
}
