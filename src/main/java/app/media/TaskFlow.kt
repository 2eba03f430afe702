package app.media

import app.status.LookupStatus
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs [task] on [items] one after another, each distinct [key] once, with one status line reported
 * through [onStatus]. An item whose task throws goes to [onFailure] and then gets a null result;
 * the answer says whether every item ran without an error.
 */
suspend fun <T, R> IpodSync.Companion.runTaskFlow(
    items: List<T>,
    task: suspend (T, LookupStatus) -> R?,
    key: (T) -> Any?,
    onFailure: (T) -> Unit,
    onResult: (T, R?) -> Unit,
    onStatus: (String) -> Unit,
): Boolean {
    val status = LookupStatus(onStatus)
    var allRan = true
    for (item in items.distinctBy(key)) {
        val result = try {
            task(item, status)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            allRan = false
            onFailure(item)
            null
        }
        onResult(item, result)
    }
    return allRan
}
