package app.media

import androidx.compose.runtime.MutableState

/** A dialog's button over a list (kind 10: "Empty" the bin): the dialog closes, then [action] gets the list. */
class ListCallbackAction(
    private val action: Function1<Any?, Any?>,
    private val list: List<*>,
    private val dialog: MutableState<Any?>,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        dialog.value = null
        action(list)
        return Unit
    }
}
