package app.media

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

/**
 * The stop button's action: cancels [job]; while a preparation runs (ConvertState.updater) [state] drops what it held,
 * while a write runs (ConvertState.g, kind 1) [state] is its busy flag and is lowered.
 */
class StateUpdater(private val job: Job?, private val state: MutableState<*>, private val kind: Int = 0) : m7.a_2 {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        job?.cancel()
        (state as MutableState<Any?>).value = if (kind == 1) false else null
        return Unit
    }
}
