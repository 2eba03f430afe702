/*
 * Sets loading to true, runs the scanner's scan directly on the calling coroutine, stores what the
 * scan returns in result and returns it as well; loading goes back to false however the scan ends.
 */
package tasks

import kotlinx.coroutines.CoroutineScope
import media.LibraryScanner

/** Runs [scanner]'s scan for the state block (PodcastCoroutine 11), noting in [loading] while it runs and [result] after. */
class StateLoadTask(
    private val scanner: LibraryScanner,
    private val loading: androidx.compose.runtime.MutableState<*>,
    private val result: androidx.compose.runtime.MutableState<*>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? {
        (loading as androidx.compose.runtime.MutableState<Any?>).value = true
        // The finally lowers loading even when the scan throws; result then keeps its earlier
        // value and the exception reaches the caller.
        try {
            val scanned = scanner.scan()
            (result as androidx.compose.runtime.MutableState<Any?>).value = scanned
            return scanned
        } finally {
            (loading as androidx.compose.runtime.MutableState<Any?>).value = false
        }
    }
}
