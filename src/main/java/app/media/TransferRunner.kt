package app.media

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Copies between the phone and the iPod, run off the main thread in the caller's coroutine. */
object TransferRunner {
    suspend fun run(task: suspend () -> Unit) = withContext(Dispatchers.IO) { task() }
}
