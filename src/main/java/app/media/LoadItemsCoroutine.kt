/*
 * Runs one item load as a coroutine body. MediaUtils2.fetchIntoState fills outputState through an
 * ItemsLoader, and its result goes to finalState: directly for kind 0, and after a GenreListLoader
 * pass on Dispatchers.IO for other kinds.
 */
package app.media

import app.state.MutableState2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadItemsCoroutine(
    private val fetchFn: MediaServerClient,
    private val outputState: MutableState2<List<Any?>?>,
    private val finalState: MutableState2<List<Any?>?>,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val items = MediaUtils2.fetchIntoState(outputState, ItemsLoader(fetchFn, null, 0))
                finalState.value = items as List<Any?>
            }
            else -> {
                // The loader is built with kind 1 whatever nonzero kind was given.
                val fetchedList = MediaUtils2.fetchIntoState(outputState, ItemsLoader(fetchFn, null, 1)) as List<Any?>
                // Post-process the fetched list off the main thread
                val processed = withContext(Dispatchers.IO, GenreListLoader(1, null, fetchedList))
                finalState.value = processed as List<Any?>
            }
        }
    }
}
