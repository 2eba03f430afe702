package app.media

import androidx.compose.runtime.MutableState

/** A copy's checkbox: its id goes into or out of the set of ticked ids that [selection] holds. */
class TrackSelectionToggle(private val track: Track2, private val selection: MutableState<*>, private val kind: Int) : (Boolean) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(checked: Boolean) {
        val ids = selection.value as Set<Any?>
        (selection as MutableState<Set<Any?>>).value = if (checked) ids + track.id else ids - track.id
    }
}
