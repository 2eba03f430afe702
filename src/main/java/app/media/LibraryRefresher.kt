package app.media

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs one of two library steps on [repository].
 *
 * [mode] = 0 loads the library on [Dispatchers.IO] and returns the result.
 * Any other [mode] refreshes the repository with an empty string and
 * returns its result.
 */
class LibraryRefresher(
    private val repository: AppSettings,
    private val mode: Int,
) {
    /**
     * Only mode 0 switches to Dispatchers.IO; refresh runs on the caller's dispatcher.
     */
    suspend fun run(): Any? = when (mode) {
        0 -> withContext(Dispatchers.IO) { repository.loadLibrary() }
        else -> repository.refresh("")
    }
}
