package app.media

import app.playlist.store.PlaylistStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The iPod import's playlist choices (IpodSync.playlistOptions): the app's playlists and the phone's.

/** The phone library the choices come from. */
typealias PlaylistClient = LocalMusicLibrary

/** A playlist to choose: its name and the action that loads its songs. */
typealias PlaylistOption = NamedAction

/** A row of the phone's playlist menu. */
typealias RemoteItem = MenuItem

val MenuItem.title: String get() = label
val MenuItem.extras: Map<String, Any?>? get() = request

/** The app's own playlists (playlists.json). */
val LocalMusicLibrary.store: PlaylistStore get() = playlistStore.store

/** Kind 1: the phone's playlists as menu rows, each with its "playlistId". */
fun RemotePlaylistFetch(client: LocalMusicLibrary, @Suppress("UNUSED_PARAMETER") continuation: Any?, kind: Int): suspend CoroutineScope.() -> List<Any> =
    { LocalMediaLoader(kind, client).load() }

/** The songs of the phone's playlist [id], in play order. */
fun RemotePlaylistLoader(id: Long, @Suppress("UNUSED_PARAMETER") continuation: Any?, client: LocalMusicLibrary): suspend () -> List<SourceTrack> =
    { withContext(Dispatchers.IO) { client.playlistMembers(id) } }
