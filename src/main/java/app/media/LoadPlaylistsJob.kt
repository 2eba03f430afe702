/*
 * Fetches two playlist lists from the repository on the IO dispatcher, one after the other, and
 * writes each into its own Compose state, with an empty list when its flag is off.
 */
package app.media

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class LoadPlaylistsJob(
    private val includeRemote: Boolean,
    private val includeLocal: Boolean,
    private val repo: IPodConnection,
    private val localState: MutableState<List<String>>,
    private val remoteState: MutableState<List<String>>
) {

    private suspend fun run() {
        // getPlaylists runs only when includeRemote is set, and its result goes into localState.
        val localList = if (includeRemote) withContext(Dispatchers.IO) { repo.getPlaylists() } else emptyList()

        localState.value = localList
        var remoteList: List<String> = emptyList()
        if (includeLocal) {
            remoteList = withContext(Dispatchers.IO) { repo.getLocalPlaylists() }
        }
        remoteState.value = remoteList
    }
}
