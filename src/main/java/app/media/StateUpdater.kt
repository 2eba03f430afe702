package app.media

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

/** The stop button's action while a write runs (ConvertState.g): kind 1 cancels [job] and lowers [busy]. */
class StateUpdater(private val job: Job, private val busy: MutableState<Boolean>, private val kind: Int) : m7.a_2 {
    override fun invoke(): Any {
        if (kind == 1) {
            job.cancel()
            busy.value = false
        }
        return Unit
    }
}
