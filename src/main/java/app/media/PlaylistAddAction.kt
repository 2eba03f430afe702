/*
 * Runs when a playlist is picked for a list of items. It clears the busy flag, then starts
 * processing those items with the chosen playlist, handing over every screen state holder, the
 * IPodConnection, the context, the cache and the bridge.
 */
package app.media

import android.content.Context
import androidx.compose.runtime.MutableState
import app.internal.misc.Cache

class PlaylistAddAction(
    private val store: Cache,
    private val context: Context,
    private val busy: MutableState<Boolean>,
    private val titleState: MutableState<String>,
    private val artistState: MutableState<String>,
    private val albumState: MutableState<String>,
    private val durationState: MutableState<String>,
    private val syncState: MutableState<String>,
    private val plainState: MutableState<String>,
    private val songsState: MutableState<String>,
    private val queueState: MutableState<String>,
    private val errorState: MutableState<String>,
    private val playingState: MutableState<String>,
    private val settings: IPodConnection,
    private val source: IpodWebBridge
) : (List<Any?>, Playlist) -> Unit {

    override operator fun invoke(adding: List<Any?>, playlist: Playlist) {
        busy.value = false
        val uriList = listOf(playlist)
        // The playlist is passed as a one-element list after the items, and the other optional
        // slots are passed as null.
        startProcessingWithDefaults(source, titleState, artistState, albumState, durationState, syncState, plainState, settings, context, store, songsState, queueState, errorState, playingState, adding, null, null, null, uriList, null, null, null)
    }
}
