package playlists

import app.media.LocalMusicLibrary
import app.media.Playlist2
import app.media.SourceTrack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Kind 2: the songs of the app's [playlist] in its order, those still in the phone's library. */
@Suppress("UNUSED_PARAMETER")
fun LocalPlaylistLoader(client: LocalMusicLibrary, playlist: Playlist2, continuation: Any?, kind: Int): suspend () -> List<SourceTrack> = {
    withContext(Dispatchers.IO) {
        val songs = client.allSongs().associateBy { it.id }
        playlist.trackIds.mapNotNull { songs[it.toString()] }
    }
}
