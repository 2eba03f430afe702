package app.media

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

/** Runs tracked calls one at a time behind a single mutex. */
object TrackedCallRegistry {
    var current: (() -> Any?)? = null

    val mutex = Mutex()

    /** Jobs of the calls still waiting for [mutex]. */
    val activeJobs = LinkedHashSet<Job>()

    /** Number of calls still waiting for [mutex]. */
    val activeCount = mutableIntStateOf(0)

    /** Bumped each time a call finishes, successfully or not. */
    val completedCount = mutableIntStateOf(0)

    @JvmField val statusFlow = mutableStateOf<Any?>(null)

    suspend fun <T> runTracked(block: suspend () -> T): T {
        val job = coroutineContext[Job]
        // Without a Job in the context, the call is only counted and not recorded.
        synchronized(activeJobs) {
            if (job != null) activeJobs.add(job)
            activeCount.intValue++
        }
        try {
            // If the wait is cancelled, lock throws. The finally below still uncounts the call,
            // and block never runs.
            mutex.lock()
        } finally {
            // the call is no longer waiting once the lock is held or the wait failed
            synchronized(activeJobs) {
                activeCount.intValue--
                if (job != null) activeJobs.remove(job)
            }
        }
        try {
            return block()
        } finally {
            // Shared state is cleared before unlock, so the next call never sees values left by
            // this one.
            statusFlow.value = null
            current = null
            completedCount.intValue++
            mutex.unlock()
        }
    }
}
