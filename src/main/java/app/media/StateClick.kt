package app.media

import androidx.compose.runtime.MutableState

/** A button that opens what [open] shows (kind 6: the licences) and closes what [close] shows. */
class StateClick(private val open: MutableState<*>, private val close: MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (close as MutableState<Any?>).value = false
        (open as MutableState<Any?>).value = true
    }
}
