package media

import androidx.compose.runtime.MutableState

/** An import's progress callback (kind 3): what it reports goes into [state]. */
class ProgressUpdater(private val kind: Int, private val state: MutableState<Any?>) : (Any?) -> Unit {
    override fun invoke(progress: Any?) {
        state.value = progress
    }
}
