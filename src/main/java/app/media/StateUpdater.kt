package app.media

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

/**
 * The stop button's action: cancels [job]; while a preparation runs (ConvertState.updater) [state] drops what it held
 * (ResetAction mode 0), while a write runs (ConvertState.g, kind 1) [state] is its busy flag and is lowered.
 */
class StateUpdater(private val job: Job?, private val state: MutableState<*>, private val kind: Int = 0) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        if (kind == 0) {
            return ResetAction(job?.let { object : w7.f1_2, Job by it {} }, object : MutableState<Any?> by state as MutableState<Any?> {}, 0).invoke()
        }
        job?.cancel()
        (state as MutableState<Any?>).value = false
        return Unit
    }
}
