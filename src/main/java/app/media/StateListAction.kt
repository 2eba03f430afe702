package app.media

import androidx.compose.runtime.MutableState

/** A dialog's "Add" button: the dialog closes, then [action] gets what is ticked in [selection]. */
class StateListAction(
    private val selection: a1.w_2,
    private val action: Function1<Any?, Any?>,
    private val dialog: MutableState<Any?>,
) : () -> Any? {
    override fun invoke(): Any? {
        dialog.value = null
        action(selection.toList())
        return Unit
    }
}
