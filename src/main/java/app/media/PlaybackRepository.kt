/*
 * Loads media-server listings as menu groups or song lists, and reports an ExoPlayer's position.
 * The request map's "kind" and "id" decide, through byKind, what fetchItems asks the server for,
 * and songs that are returned are cached by id. Each suspending call has a continuation-passing
 * twin that keeps its progress in a frame object. reportPosition turns player milliseconds into
 * seconds for onState, and release tears down the player and its ticker.
 */
package app.media

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.playlist.DelayedTask
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlaybackRepository(val context: Context) {
    /** The player of the current item; DelayedTask's ticker (kind 23) knows it as session. */
    @JvmField var session: ExoPlayer? = null
    /**
     * Alias of session, so reading or writing player reads or writes that same field.
     */
    var player: ExoPlayer?
        get() = session
        set(value) { session = value }
    var onState: PlayerActionHandler? = null
    /**
     * Length of the current item in seconds. It keeps its last positive value while the player
     * reports zero or an unknown duration, and release resets it to 0.
     */
    var duration = 0.0
    var artwork: ByteArray? = null
    /**
     * Filled by every non-empty toResult call. A repeated id overwrites the earlier song but keeps
     * its first place in iteration order.
     */
    val itemsById = LinkedHashMap<String, ServerSong>()
    @JvmField val handler = Handler(Looper.getMainLooper())
    val positionTicker = DelayedTask(23, this)

    @JvmName("fetchItemsSuspending")
    suspend fun fetchItems(request: Map<String, Any?>): ApiResult = suspendCoroutineUninterceptedOrReturn<Any?> { fetchItems(request, it) } as ApiResult

    /** [fetchItems] in its frame, LoaderContinuation, which re-enters it on resume. */
    fun fetchItems(request: Map<String, Any?>?, continuation: Continuation<Any?>): Any? {
        // A LoaderContinuation whose state has the sign bit set is being re-entered, so the bit is
        // cleared and that frame is reused. Any other continuation is wrapped in a new frame.
        val frame = (continuation as? LoaderContinuation)?.takeIf { it.state and Int.MIN_VALUE != 0 }?.also { it.state -= Int.MIN_VALUE }
            ?: LoaderContinuation(this, f7.ContinuationImpl.of(continuation))
        // A nonzero state means items already started from this frame, so the stored result is
        // handed back instead of fetching a second time.
        if (frame.state != 0) return resumed(frame.result)
        frame.loader = this
        frame.state = 1
        return runIn(frame) { items(request!!) }
    }

    private suspend fun items(request: Map<String, Any?>): ApiResult {
        val client = MediaServerClient.getInstance(context)
        // With no server configuration, no request is made and warmCache is not called. The caller
        // gets a setup prompt whose last item carries the "serverSettings" action.
        if (client.serverConfig == null) return ItemsGroup(
            null, listOf(
                MenuItem(Localizer.pick("Nessun server", "No server yet", "Nog geen server")),
                MenuItem("Navidrome, Subsonic…"),
                MenuItem(
                    Localizer.pick("Imposta il server", "Set up server", "Server instellen"),
                    null, "serverSettings",
                ),
            )
        )
        return try {
            fetchByKind(client, request, request["id"] as? String ?: "")
        } catch (error: Exception) {
            // Any Exception from the request becomes a two-item group instead of propagating:
            // first the error message, then a shortcut to server settings.
            ItemsGroup(null, listOf(
                MenuItem(ConnectionErrors.errorMessage(error)),
                MenuItem(Localizer.pick("Impostazioni server", "Server settings", "Serverinstellingen"), null, "serverSettings"),
            ))
        } finally {
            // Runs after both success and failure, but not on the no-server return above.
            client.warmCache()
        }
    }

    @JvmName("fetchByKindSuspending")
    suspend fun fetchByKind(client: MediaServerClient, request: Map<String, Any?>, id: String): ApiResult =
        suspendCoroutineUninterceptedOrReturn<Any?> { fetchByKind(client, request, id, it) } as ApiResult

    /** [fetchByKind] in its frame, SearchContinuation, which re-enters it on resume. */
    fun fetchByKind(client: MediaServerClient?, request: Map<String, Any?>?, id: String?, continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? SearchContinuation)?.takeIf { it.state and Int.MIN_VALUE != 0 }?.also { it.state -= Int.MIN_VALUE }
            ?: SearchContinuation(this, f7.ContinuationImpl.of(continuation))
        if (frame.state != 0) return resumed(frame.result)
        frame.first = client
        frame.second = request
        frame.current = this
        frame.state = 1
        return runIn(frame) { byKind(client!!, request!!, id!!) }
    }

    /**
     * Dispatches on the request's "kind", and a missing kind falls to "Unknown request". The
     * playlist, album and artist lists, and every branch that ends in toResult, give a "Nothing
     * here" failure when empty.
     */
    private suspend fun byKind(
        client: MediaServerClient,
        request: Map<String, Any?>,
        id: String,
    ): ApiResult = when (request["kind"] as? String ?: "") {
        "playlists" -> {
            val playlists: List<ServerPlaylist> = client.getPlaylists()
            if (playlists.isEmpty()) FailureResult(Localizer.pick("Nessun elemento", "Nothing here", "Niets gevonden"))
            else ItemsGroup(null, playlists.map { playlist ->
                MenuItem(playlist.name, mapOf(
                    "source" to "server", "kind" to "playlist", "id" to playlist.id,
                ), coverUrl = CoverUrls.buildServerCoverUrl(playlist.cover))
            })
        }

        "playlist" -> toResult(client.getPlaylistSongs(id))

        /** Whole album catalog (all albums on the server). */
        "albums" -> {
            val albums = LibraryRefresher(client, 0).run() as List<ServerAlbum>
            if (albums.isEmpty()) FailureResult(Localizer.pick("Nessun elemento", "Nothing here", "Niets gevonden"))
            else ItemsGroup(null, albums.map { album: ServerAlbum -> album.toElement() })
        }

        /** Full artist catalog. */
        "artists" -> {
            val artists: List<ServerArtist> = withContext(Dispatchers.IO) { client.listArtists() }
            if (artists.isEmpty()) FailureResult(Localizer.pick("Nessun elemento", "Nothing here", "Niets gevonden"))
            else ItemsGroup(null, artists.sortedWith(SortComparator(28)).map { artist ->
                MenuItem(artist.name, mapOf(
                    "source" to "server", "kind" to "artist", "id" to artist.id,
                ), coverUrl = CoverUrls.buildServerCoverUrl(artist.cover))
            })
        }

        "songs" -> toResult(LibraryRefresher(client, 1).run() as List<ServerSong>)

        "search" -> toResult(client.search(request["query"] as? String ?: ""))

        /** An artist: "All Songs" first, then their albums (drill in). */
        "artist" -> {
            // This entry is always first, so this branch never reports an empty result, even for
            // an artist with no albums.
            val allSongs = MenuItem(
                Localizer.pick("Tutti i brani", "All Songs", "Alle nummers"),
                mapOf("source" to "server", "kind" to "artistSongs", "id" to id),
            )
            val albums: List<ServerAlbum> = client.getArtistAlbums(id)
            ItemsGroup(null, listOf(allSongs) + albums.map { album: ServerAlbum -> album.toElement() })
        }

        "artistSongs" -> {
            val albums: List<ServerAlbum> = client.getArtistAlbums(id)
            val songs = mutableListOf<ServerSong>()
            // Albums are fetched one after another and their songs are joined in album order. A
            // single failed album request fails the whole branch, and items turns that failure
            // into the error group.
            for (album in albums) songs += client.getAlbumSongs(album.id)
            toResult(songs)
        }

        "album" -> toResult(client.getAlbumSongs(id))

        else -> FailureResult("Unknown request")
    }

    fun updateProgress() = reportPosition()

    /**
     * Converts milliseconds to seconds: a 215000 ms duration becomes 215.0, and a 61500 ms
     * position becomes 61.5. Nothing is reported when there is no player or after playback has
     * ended.
     */
    fun reportPosition() {
        val localPlayer = player ?: return
        if (localPlayer.playbackState == Player.STATE_ENDED) return
        if (localPlayer.duration > 0) duration = localPlayer.duration / 1000.0
        onState?.invoke(PlaybackStatus(
            localPlayer.currentPosition / 1000.0, duration, localPlayer.playWhenReady,
            localPlayer.playbackState == Player.STATE_BUFFERING, false, null, artwork,
        ))
    }

    /**
     * Caches each song, then maps it to a server SourceTrack. An empty list gives the "Nothing
     * here" failure and caches nothing.
     */
    fun toResult(songs: List<ServerSong>): ApiResult {
        if (songs.isEmpty()) return FailureResult(
            Localizer.pick("Nessun elemento", "Nothing here", "Niets gevonden")
        )
        songs.forEach { song -> itemsById[song.id] = song }
        // Cover URLs are built only for lists of at most 200,000 songs, so a list of 200,001 gets
        // a null cover on every track.
        val online = songs.size <= 200_000
        return Songs(null, songs.map { song ->
            SourceTrack(
                "server", song.id, null, song.title, song.artist, song.album,
                song.seconds, if (online) CoverUrls.buildServerCoverUrl(song.cover) else null,
            )
        })
    }

    companion object {
        /** Maps a server album to a menu element. */
        fun ServerAlbum.toElement() = MenuItem(
            name, mapOf("source" to "server", "kind" to "album", "id" to id),
            subtitle = artist.ifEmpty { null }, coverUrl = CoverUrls.buildServerCoverUrl(cover),
        )
    }

    fun release() {
        // The ticker is removed first so that no queued tick runs after the player is released.
        handler.removeCallbacks(positionTicker)
        player?.stop()
        player?.release()
        // After this, reportPosition returns at once until a new player is set.
        player = null
        duration = 0.0
    }
}
