package app.media

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import org.json.JSONArray
import org.json.JSONObject
import java.text.Normalizer
import java.util.Locale
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The phone's music: the MediaStore library the page browses and the player that plays it
 * (queue, crossfade, gapless hand-over, stop at end of track, volume levelling).
 */
class LocalMusicLibrary(val context: Context) {
    @JvmField val handler = Handler(Looper.getMainLooper())
    val audioEffects = AudioEffectsManager(context)
    val crossfade = CrossfadeController(handler).also { fade -> fade.onStep = { applyVolume() } }
    @JvmField var player: ExoPlayer? = null
    @JvmField var listener: ErrorCallback? = null
    /** Lookups for iPod tracks played here: cover art, Sound Check gain (dB) and content URI of an "ipod:" id. */
    var onQueueChange: ErrorCallback? = null
    var onTrackChange: ErrorCallback? = null
    var onLibraryChange: ErrorCallback? = null
    /** Messages for the page about the library (shown as toasts). */
    var onUpdate: ErrorCallback? = null
    var onChange: ErrorCallback? = null
    var importAction: (() -> Unit)? = null
    var preview: Any? = null
    var resumePoint: Pair<Any?, Any?>? = null
    var stopAtEndOfTrack = false
    var crossfadeSeconds = 0
    var gapless = false
    var levellingOn = context.getSharedPreferences("audio_effects", Context.MODE_PRIVATE).getBoolean("levelling", false)
    /** The per-track gain in dB from the loudness measurement (levelling) or the iPod's Sound Check. */
    @JvmField var loudnessGain: Double? = null
    var queue: List<Map<String, Any?>> = emptyList()
    /** Levelling: a track's gain is set only in its first [debounceMillis] of playback. */
    @JvmField val debounceMillis = 5000L
    /** A track's gain read by an extractor from its path, when one is set. */
    var refreshCallback: ((String) -> Double?)? = null
    /** Also look up (and measure) the loudness of the next track. */
    var prefetchLoudness = false
    internal val loudness: LoudnessCache by lazy { ServiceProvider(0, this)() as LoudnessCache }
    var index = 0
    /** The position ticker while a song plays (DelayedTask kind 20): it also times the listen for the scrobblers. */
    val progressTicker: Runnable = app.playlist.DelayedTask(20, this)

    // Other names for the same parts.
    val mainHandler: Handler get() = handler
    val effects: AudioEffectsManager get() = audioEffects
    val crossfader: CrossfadeController get() = crossfade
    val library: LocalMusicLibrary get() = this
    val watcher: LocalMusicLibrary get() = this
    var onState: ErrorCallback?
        get() = listener
        set(value) { listener = value }
    var stateListener: ErrorCallback?
        get() = listener
        set(value) { listener = value }

    /**
     * Plays body's track: "tracks" with "index" (the page's list), or a single "url". An "ipod:"
     * id is played through the content URI the iPod lookup gives.
     */
    fun play(body: Map<String, Any?>) {
        val tracks = body["tracks"] as? JSONArray
        queue = if (tracks != null) {
            (0 until tracks.length()).mapNotNull { i -> tracks.optJSONObject(i)?.let { json -> json.keys().asSequence().associateWith { json.opt(it) } } }
        } else {
            listOf(body)
        }
        index = ((body["index"] as? Number)?.toInt() ?: 0).coerceIn(0, (queue.size - 1).coerceAtLeast(0))
        val url = queue.getOrNull(index)?.let { track -> (track["url"] as? String)?.let { resolve(it) } }
            ?: run {
                // Nothing to play: the page hears why instead of waiting on a player that never comes.
                listener?.invoke(PlaybackState2(error = localized("Brano non disponibile", "Song not available", "Nummer niet beschikbaar")))
                return
            }
        val track = queue[index]
        val previous = player
        preview = null
        resumePoint = null
        // The listen the scrobblers time while this song plays.
        ListenEvent(track["title"] as? String ?: "", track["artist"] as? String ?: "", track["album"] as? String ?: "",
            ((track["seconds"] as? Number)?.toDouble() ?: 0.0).times(1000).toLong(), System.currentTimeMillis() / 1000).let {
            scrobbler.track = it
            (listenBrainzQueue as ListenBrainzQueue).pendingListen = it
        }
        // An iPod song plays from its content URI, whose path is the song's path on the iPod.
        loudnessGain = (track["url"] as? String)?.let { if (track["source"] == "ipod") "ipod:" + android.net.Uri.parse(it).path.orEmpty().trimStart('/') else it }
            ?.takeIf { it.startsWith("ipod:") }?.let { onTrackChange?.invoke(it) as? Double }
        val next = PlayerFactory.createPlayer(context)
        next.addListener(PlayerListener2(this, next))
        next.setMediaItem(MediaItem.fromUri(url))
        if (gapless) queueNext(next)
        player = next
        next.prepare()
        next.playWhenReady = true
        if (previous != null && crossfadeSeconds > 0 && previous.isPlaying) {
            crossfade.seconds = crossfadeSeconds
            crossfade.fadeOut(previous)
            crossfade.attach(next)
        } else {
            previous?.let { it.stop(); it.release() }
            crossfade.cancel()
        }
        applyVolume()
        // Levelling: the gain kept for this track is applied while it is still the one playing.
        if (levellingOn && loudnessGain == null) {
            kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
                resolveDuration(false, null, url, true, null) { gain -> FadeCheckTask(u7.TwoValueStep(this@LocalMusicLibrary, next, 0), this@LocalMusicLibrary, gain).run() }
            }
        }
        listener?.invoke(PlaybackState2(playing = true, buffering = true))
    }

    /** With gapless on, the next track of the page's list waits in the player's queue. */
    private fun queueNext(target: ExoPlayer) {
        val url = queue.getOrNull(index + 1)?.get("url") as? String ?: return
        resolve(url)?.let { target.addMediaItem(MediaItem.fromUri(it)) }
    }

    private fun resolve(url: String): String? =
        if (url.startsWith("ipod:")) onLibraryChange?.invoke(url) as? String else url

    fun stop() {
        handler.removeCallbacks(progressTicker)
        crossfade.cancel()
        player?.stop()
        player?.release()
        player = null
        preview = null
        resumePoint = null
    }

    /** Sends the position, length and state of the current player. */
    fun reportPlaybackState() {
        val current = player ?: return
        val duration = current.duration.takeIf { it > 0L }?.let { it / 1000.0 } ?: ((queue.getOrNull(index)?.get("seconds") as? Number)?.toDouble() ?: 0.0)
        listener?.invoke(
            PlaybackState2(
                current.currentPosition / 1000.0, duration, current.isPlaying,
                current.playbackState == Player.STATE_BUFFERING,
            )
        )
    }

    /** The player's volume: the crossfade step times the levelling gain. */
    fun applyVolume() {
        val gain = if (levellingOn) loudnessGain ?: 0.0 else 0.0
        player?.volume = (crossfade.volume * Math.pow(10.0, gain / 20.0)).toFloat().coerceIn(0f, 1f)
    }

    /** The gain kept for [uri] by an earlier measurement in this run, if any. */
    fun checksumL(context: Context, uri: android.net.Uri): Double? =
        loudness.levels[uri.toString()]?.let { LoudnessLevel.computeGain(it) }

    fun setLevelling(on: Boolean) {
        levellingOn = on
        context.getSharedPreferences("audio_effects", Context.MODE_PRIVATE).edit().putBoolean("levelling", on).apply()
        applyVolume()
    }

    // ── the library ──────────────────────────────────────────────────────────

    @Suppress("UNCHECKED_CAST")
    suspend fun loadSongs(): List<SourceTrack> = suspendCoroutineUninterceptedOrReturn<Any?> { loadAllTracks(it) } as List<SourceTrack>

    /** Answers the page's request(local/...): artists, albums, songs, playlists, playlist, audiobooks, recent. */
    suspend fun browse(params: Map<String, Any?>): ApiResult = suspendCoroutineUninterceptedOrReturn<Any?> { handleRequest(params, it) } as ApiResult

    /** [browse] in its frame, MapLoadContinuation, which keeps the request and re-enters it on resume. */
    fun handleRequest(params: Map<String, Any?>?, continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? MapLoadContinuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: MapLoadContinuation(this, continuations.ContinuationImpl.of(continuation))
        if (frame.label != 0) return resumed(frame.result)
        frame.map = params
        frame.text = params!!["kind"] as? String
        frame.label = 1
        return runIn(frame) { answer(params) }
    }

    private suspend fun answer(params: Map<String, Any?>): ApiResult {
        // The app's own playlists first; the phone's library answers the other kinds.
        browsePlaylists(params)?.let { return it }
        val kind = params["kind"] as? String ?: "artists"
        val none = localized("Nessun brano", "No songs", "Geen nummers")
        return when (kind) {
            "artists" -> ItemsGroup(localized("Artisti", "Artists", "Artiesten"), (LocalMediaLoader(3, this).load() as List<*>).map { (it as Album).toMenuItem() })
            "albums" -> {
                val artistId = (params["artistId"] as? String)?.toLongOrNull()
                ItemsGroup(params["value"] as? String ?: localized("Album", "Albums", "Albums"),
                    AlbumLoader(params["artist"] as? String, artistId != null, artistId, this, artistId != null).load())
            }
            "songs" -> {
                val albumIds = (params["albumId"] as? String)?.split(',')?.mapNotNull { it.trim().toLongOrNull() }
                val artistId = (params["artistId"] as? String)?.toLongOrNull()
                val tracks = loadTracks(albumIds, albumIds != null, artistId, params["sort"] as? String)
                if (tracks.isEmpty()) FailureResult(none) else Songs(params["value"] as? String, tracks)
            }
            "playlists" -> buildPlaylistsRoot()
            "playlist" -> playlistMembers((params["playlistId"] as? String)?.toLongOrNull() ?: -1L).let {
                if (it.isEmpty()) FailureResult(none) else Songs(params["value"] as? String, it)
            }
            "audiobooks" -> loadAudiobooks().let {
                if (it.isEmpty()) FailureResult(localized("Nessun audiolibro", "No audiobooks", "Geen luisterboeken")) else Songs(null, it)
            }
            "recent" -> (LocalMediaLoader(2, this).load() as List<*>).map { it as SourceTrack }.let {
                if (it.isEmpty()) FailureResult(none) else Songs(localized("Aggiunti di recente", "Recently added", "Recent toegevoegd"), it)
            }
            else -> FailureResult("Unknown request: $kind")
        }
    }

    fun playlistMembers(playlistId: Long): List<SourceTrack> {
        if (playlistId < 0) return emptyList()
        val uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId)
        val ids = ArrayList<Long>()
        runCatching {
            context.contentResolver.query(uri, arrayOf(MediaStore.Audio.Playlists.Members.AUDIO_ID), null, null,
                MediaStore.Audio.Playlists.Members.PLAY_ORDER)?.use { c -> while (c.moveToNext()) ids.add(c.getLong(0)) }
        }
        val all = allSongs().associateBy { it.id }
        return ids.mapNotNull { all[it.toString()] }
    }

    /** The imported files, listed with the phone's own songs. */
    fun listTracks(): List<SourceTrack> = ImportedTrackLibrary(context).list().map {
        SourceTrack("local", it.id, it.uri, it.title, it.artist, it.album, it.duration)
    }

    /** The songs the screen's queue lists: the library's first [QUEUE_SIZE] songs. */
    fun loadLimited(): List<SourceTrack> = allSongs().take(QUEUE_SIZE)

    fun allSongs(): List<SourceTrack> = query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
        arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION), "is_music != 0") { c ->
        val id = c.getLong(0)
        SourceTrack("local", id.toString(), android.content.ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id).toString(),
            c.getString(1) ?: "Unknown", firstNonBlank(c.getString(2), unknownArtist()), firstNonBlank(c.getString(3), ""), c.getLong(4) / 1000.0)
    }

    fun allAlbums(): List<String> = query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Audio.Albums.ALBUM), null) { it.getString(0) ?: "" }

    fun allArtists(): List<String> = query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Audio.Artists.ARTIST), null) { it.getString(0) ?: "" }

    /** The phone's artists, each opening its albums. */
    fun loadArtists(includeArtwork: Boolean): List<Album> = query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
        arrayOf(MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST), null) { c ->
        val name = firstNonBlank(c.getString(1), unknownArtist())
        Album(name, mapOf("source" to "local", "kind" to "albums", "artistId" to c.getLong(0).toString(), "value" to name),
            if (includeArtwork) findAlbumIdsByArtistId(c.getLong(0)).firstOrNull()?.let { "https://appassets.androidplatform.net/studio/album-art?id=$it" } else null)
    }

    /** The artists of imported files that the phone's library does not have, each opening its files. */
    fun buildImportedAlbums(artists: List<Album>, withArtwork: Boolean): List<Album> {
        val known = artists.map { it.roughTitle.lowercase(Locale.ROOT) }.toSet()
        return ImportedTrackLibrary(context).list().map { it.artist.ifEmpty { unknownArtist() } }.distinct()
            .filter { it.lowercase(Locale.ROOT) !in known }
            .map { Album(it, mapOf("source" to "files", "kind" to "artist", "id" to it), null) }
    }

    fun findAlbumIdsByArtist(name: String): List<Long> = query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
        arrayOf(MediaStore.Audio.Albums._ID), MediaStore.Audio.Albums.ARTIST + " = ?", arrayOf(name)) { it.getLong(0) }

    fun findAlbumIdsByArtistId(artistId: Long?): List<Long> = query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
        arrayOf(MediaStore.Audio.Media.ALBUM_ID), MediaStore.Audio.Media.ARTIST_ID + " = ?", arrayOf(artistId.toString())) { it.getLong(0) }.distinct()

    /** Songs without an album, as rows beside the albums. */
    fun tracksForAlbum(album: String?): List<MenuItem> = allSongs().filter { it.album == (album ?: "") }.map {
        MenuItem(it.title, mapOf("source" to "local", "kind" to "songs", "value" to it.title), null, false, it.artist)
    }

    fun firstNonBlank(value: String?, fallback: String): String = Companion.firstNonBlank(value, fallback)

    /** The text a list is sorted by: lower case, without accents and a leading "the ". */
    fun sortKey(text: String): String =
        Normalizer.normalize(text.trim().lowercase(Locale.ROOT), Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "").removePrefix("the ")

    fun androidLocale(text: String): String = sortKey(text)

    private fun <T> query(uri: android.net.Uri, projection: Array<String>, selection: String?, args: Array<String>? = null, row: (android.database.Cursor) -> T): List<T> {
        val list = ArrayList<T>()
        runCatching {
            context.contentResolver.query(uri, projection, selection, args, null)?.use { c -> while (c.moveToNext()) list.add(row(c)) }
        }
        return list
    }

    /** A group of the library (an artist or the imported files of one): its title and the request that opens it. */
    class Album(val roughTitle: String, val request: Map<String, Any?>, val artwork: String?, val audiobook: Boolean = false, val podcast: Boolean = false) {
        fun toMenuItem() = MenuItem(roughTitle, request, null, false, null, artwork)
    }

    // Album covers the page shows (album-art).
    /** Encoded covers by album id; AlbumArtLoader empties it past 24. */
    val pendingArt = java.util.concurrent.ConcurrentHashMap<Long, ByteArray>()

    /** Before Android 10: the cover file the media store keeps for the album. */
    fun loadAlbumArtFromFile(albumId: Long): android.graphics.Bitmap? = query(
        MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Audio.Albums.ALBUM_ART), "${MediaStore.Audio.Albums._ID} = ?", arrayOf(albumId.toString()),
    ) { it.getString(0) }.firstOrNull()?.let { android.graphics.BitmapFactory.decodeFile(it) }

    // Members DelayedTask's ticker (kind 20) reads: the end-of-track check and the scrobblers told whether it plays.
    @JvmField val endWatcher = EndWatcher()
    @JvmField var listenBrainzQueue: Any? = ListenBrainzQueue(context)
    @JvmField var lastFmClient: Any? = LastFmClient(context)

    /** Orders two titles by their [sortKey]. */
    fun compareTitles(a: String, b: String): Int = sortKey(a).compareTo(sortKey(b))
    /** The playlists' root: the app's playlists, then the phone's. */
    @JvmName("buildPlaylistsRootSuspending")
    suspend fun buildPlaylistsRoot(): ApiResult = suspendCoroutineUninterceptedOrReturn<Any?> { buildPlaylistsRoot(it) } as ApiResult

    /** [buildPlaylistsRoot] in its frame, ListContinuation2: the app's playlists are kept while the phone's are read. */
    fun buildPlaylistsRoot(continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? ListContinuation2)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: ListContinuation2(this, coroutines.Continuation.of(continuation))
        val phone: Any?
        if (frame.label == 0) {
            frame.items = ArrayList(playlistStore.store.loadPlaylists().map { MenuItem(it.name, mapOf<String, Any?>("source" to "local", "kind" to "playlist", "name" to it.name)) })
            frame.label = 1
            phone = runIn(frame) { LocalMediaLoader(1, this).load() }
            if (phone === COROUTINE_SUSPENDED) return phone
        } else {
            phone = resumed(frame.result)
        }
        return ItemsGroup(localized("Playlist", "Playlists", "Afspeellijsten"), frame.items.map { it as MenuItem } + (phone as List<*>).map { it as MenuItem })
    }
    /** The phone's audiobooks. */
    @JvmName("loadAudiobooksSuspending")
    @Suppress("UNCHECKED_CAST")
    suspend fun loadAudiobooks(): List<SourceTrack> = suspendCoroutineUninterceptedOrReturn<Any?> { loadAudiobooks(it) } as List<SourceTrack>

    /** [loadAudiobooks] in its frame, ScanContinuation, which re-enters it on resume. */
    fun loadAudiobooks(continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? ScanContinuation)?.takeIf { it.state and Int.MIN_VALUE != 0 }?.also { it.state -= Int.MIN_VALUE }
            ?: ScanContinuation(this, coroutines.Continuation.of(continuation))
        if (frame.state != 0) return resumed(frame.amazon)
        frame.state = 1
        return runIn(frame) { (LocalMediaLoader(0, this).load() as List<*>).map { it as SourceTrack } }
    }

    companion object {
        const val QUEUE_SIZE = 500

        @JvmStatic
        fun reportPlaybackState(library: LocalMusicLibrary) = library.reportPlaybackState()

        fun firstNonBlank(value: String?, fallback: String): String = value?.trim()?.takeIf { it.isNotEmpty() && it != "<unknown>" } ?: fallback
        fun unknownArtist(): String = localized("Artista sconosciuto", "Unknown artist", "Onbekende artiest")
    }

    /** [loadSongs] in its frame, ThContinuation, which re-enters it on resume. */
    fun loadAllTracks(continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? ThContinuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: ThContinuation(this, coroutines.Continuation.of(continuation))
        if (frame.label != 0) return resumed(frame.result)
        frame.label = 1
        return runIn(frame) { LocalSongLoader(null, null, this, false, null).load() }
    }

    /** The songs of [albumIds] or of [artistId] (which wins), in [sortMode] order; see [LocalSongLoader]. */
    @JvmName("loadTracksSuspending")
    @Suppress("UNCHECKED_CAST")
    suspend fun loadTracks(albumIds: List<Long>?, groupByAlbum: Boolean, artistId: Long?, sortMode: String?): List<SourceTrack> =
        suspendCoroutineUninterceptedOrReturn<Any?> { loadTracks(albumIds, groupByAlbum, artistId, sortMode, it) } as List<SourceTrack>

    /** [loadTracks] in its frame, ThSecondContinuation, which re-enters it on resume. */
    fun loadTracks(albumIds: List<Long>?, groupByAlbum: Boolean, artistId: Long?, sortMode: String?, continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? ThSecondContinuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: ThSecondContinuation(this, coroutines.Continuation.of(continuation))
        if (frame.label != 0) return resumed(frame.result)
        frame.label = 1
        return runIn(frame) { LocalSongLoader(albumIds, artistId, this, groupByAlbum, sortMode).load() }
    }

    /** What PlayerListener2 records: the end reached, the item finished gaplessly with its seconds, the URI now playing. */
    var released = false
    var pendingItem: Pair<androidx.media3.common.MediaItem, Double>? = null
    var lastUri: String? = null
    val scrobbler by lazy { Scrobbler(context) }
    /** The current queue entry's length in seconds, as [reportPlaybackState] falls back to it. */
    val fallbackDuration: Double get() = (queue.getOrNull(index)?.get("seconds") as? Number)?.toDouble() ?: 0.0
}

/** [bitmap] scaled so its shorter side is [side] px, as JPEG. */
fun encodeScaledBitmap(bitmap: android.graphics.Bitmap, side: Int): ByteArray {
    val scale = side.toFloat() / minOf(bitmap.width, bitmap.height)
    val scaled = android.graphics.Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
    return java.io.ByteArrayOutputStream().also { scaled.compress(android.graphics.Bitmap.CompressFormat.JPEG, 85, it) }.toByteArray()
}

typealias LocalPlayback = LocalMusicLibrary
typealias PlaybackQueue = LocalMusicLibrary
typealias MusicLibrary = LocalMusicLibrary
