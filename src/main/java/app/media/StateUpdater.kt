package app.media

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

/** The stop button's action while a preparation runs (ConvertState.updater): cancels [job] and drops what [state] held. */
class StateUpdater(private val job: Job?, private val state: MutableState<*>) : m7.a_2 {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        job?.cancel()
        (state as MutableState<Any?>).value = null
        return Unit
    }
}
