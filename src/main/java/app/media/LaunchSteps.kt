package app.media

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

// The steps LaunchAction launches: the converter's batch (mode 0) and the ListenBrainz link (mode 1).

/** Runs the converter's batch in the caller's coroutine. */
suspend fun ConversionJob.run() = coroutineScope { invoke(this) }

/**
 * The ListenBrainz "Link" button's check: the typed [token] is tried with [queue]; then [busy] goes
 * down, [error] shows why it failed, or [user] gets the account's name and [onSaved] runs.
 */
@Suppress("UNCHECKED_CAST")
suspend fun SuspendTask(
    queue: ListenBrainzQueue, onSaved: () -> Unit, token: androidx.compose.runtime.MutableState<Any?>,
    busy: androidx.compose.runtime.MutableState<Any?>, user: androidx.compose.runtime.MutableState<Any?>,
    error: androidx.compose.runtime.MutableState<Any?>,
) {
    val result = withContext(Dispatchers.IO) {
        ListenBrainzTokenValidator(token.value as String, queue, null).invoke(this, null) as Pair<String?, String?>
    }
    busy.value = false
    error.value = result.second
    if (result.first != null) {
        user.value = result.first
        onSaved()
    }
}
