package app.media

import app.media.PodcastRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun CoroutineScope.prefetch(
    completion: w7.r_2,
    repo: PodcastRepository,
    key: String,
    gate: y7.c_2,
    urls: MutableList<okhttp3.Call>,
) {
    // Three workers run on the IO dispatcher, all sharing the same repo, key, gate and url list.
    val jobs = (0 until 3).map { i ->
        val job = launch(Dispatchers.IO) { UrlFetchCoroutine(repo, key, completion, gate, urls) }
        // The first two workers are staggered: wait on the gate for at most 2 s before starting the next one.
        if (i < 2) withTimeoutOrNull(2_000L, a0.GateSignalWait(gate, null, 10) as suspend CoroutineScope.() -> Any?)
        job
    }
    // Completion is signalled only after every worker has finished.
    jobs.joinAll()
    completion.P(null)
}
