package app.media

import androidx.compose.runtime.MutableState

/** Kind 10: a checkbox writes its value into [state] ("Add them anyway"). */
class CheckedChangeAction(private val kind: Int, private val state: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        state.value = checked
    }
}
