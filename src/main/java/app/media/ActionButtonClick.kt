package app.media

import androidx.compose.runtime.MutableState

/** The list's action button: [onPick] gets the ids ticked in [selection] ([item] is the list they were ticked in). */
class ActionButtonClick(private val onPick: Function1<*, *>, private val item: Any?, private val selection: MutableState<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onPick as (Any?) -> Any?).invoke(selection.value)
    }
}
