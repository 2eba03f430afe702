package app.media

import android.media.MediaDescription
import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The car/media browse tree: each node is listed by the source that holds it (radio, the phone's songs, search).
 * Each step is written in its frame's form: the frame (AlbumListContinuation, BrowserItemsContinuation...) keeps the
 * step's state while it waits and re-enters it on resume.
 */
class MediaTree(private val bridge: IpodWebBridge) {
    /** A node of the tree by its id: root (radio and iPod), radio (the favourite stations) or ipod (the phone's songs). */
    @JvmName("loadRequestSuspending")
    @Suppress("UNCHECKED_CAST")
    suspend fun loadRequest(key: String): List<MediaBrowserCompat.MediaItem> =
        suspendCoroutineUninterceptedOrReturn<Any?> { loadRequest(key, it) } as List<MediaBrowserCompat.MediaItem>

    /** [loadRequest] in its frame, StateMachineContinuation. */
    fun loadRequest(key: String?, continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? StateMachineContinuation)?.takeIf { it.bits and Int.MIN_VALUE != 0 }?.also { it.bits -= Int.MIN_VALUE }
            ?: StateMachineContinuation(this, coroutines.Continuation.of(continuation))
        val value: Any?
        if (frame.bits == 0) {
            frame.key = key
            frame.outer = this
            frame.bits = 1
            value = when (key) {
                "root" -> return listOf(
                    item("radio", "Radio", null, null, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE),
                    item("ipod", "iPod", null, null, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE),
                )
                "radio" -> loadFavorites(frame)
                "ipod" -> loadIpodRoot(frame)
                else -> return emptyList<MediaBrowserCompat.MediaItem>()
            }
            if (value === COROUTINE_SUSPENDED) return value
        } else {
            value = resumed(frame.result)
        }
        frame.first = value
        return (value as? Array<*>)?.toList() ?: value
    }

    /** The radio node: the favourite stations, each playable as "radio:" and its address. Its frame is SuspendResumeStateB. */
    fun loadFavorites(continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? SuspendResumeStateB)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: SuspendResumeStateB(this, coroutines.Continuation.of(continuation))
        val favourites: Any?
        if (frame.label == 0) {
            frame.owner = this
            frame.playlist = bridge.radio
            frame.path = "radio.favorites"
            frame.label = 1
            favourites = runIn(frame) { bridge.radio.loadItems(mapOf("kind" to "favorites")) }
            if (favourites === COROUTINE_SUSPENDED) return favourites
        } else {
            favourites = resumed(frame.result)
        }
        frame.items = (favourites as? Songs)?.tracks.orEmpty().mapTo(ArrayList()) {
            item("radio:" + it.url, it.title, it.artist, null, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
        }
        return frame.items
    }

    /** The radio's countries. Its frame is C2Continuation. */
    fun loadCountries(continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? C2Continuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: C2Continuation(this, coroutines.Continuation.of(continuation))
        if (frame.label != 0) return resumed(frame.result)
        frame.owner = this
        frame.label = 1
        return runIn(frame) { bridge.radio.loadItems(mapOf("kind" to "countries")) }
    }

    /** The stations of [country]. Its frame is ServiceSuspendState. */
    fun loadStationsForCountry(country: String?, continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? ServiceSuspendState)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: ServiceSuspendState(this, coroutines.Continuation.of(continuation))
        if (frame.label != 0) return resumed(frame.result)
        frame.savedName = country
        frame.savedOwner = this
        frame.label = 1
        return runIn(frame) { bridge.radio.loadItems(mapOf("kind" to "stations", "country" to country)) }
    }

    /** The favourites, then the stations of the car's country. Its frame is SuspendResumeState. */
    fun loadFavoritesAndStations(continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? SuspendResumeState)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: SuspendResumeState(this, coroutines.Continuation.of(continuation))
        if (frame.label != 0) return resumed(frame.result)
        frame.`L$0` = this
        frame.label = 1
        return runIn(frame) {
            val favourites = suspendCoroutineUninterceptedOrReturn<Any?> { loadFavorites(it) }
            favourites to suspendCoroutineUninterceptedOrReturn<Any?> { loadStationsForCountry(bridge.radio.carCountry(), it) }
        }
    }

    /** One radio list: [kind] (countries, stations, genre...) for [country]. Its frame is AlbumListContinuation. */
    fun fetchItems(kind: String?, country: String?, continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? AlbumListContinuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: AlbumListContinuation(this, coroutines.Continuation.of(continuation))
        if (frame.label != 0) return resumed(frame.value)
        frame.label = 1
        return runIn(frame) { bridge.radio.loadItems(mapOf("kind" to kind, "country" to country)) }
    }

    /** The followed podcasts. Its frame is ResumeContinuation. */
    fun loadPodcasts(continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? ResumeContinuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: ResumeContinuation(this, f7.ContinuationImpl.of(continuation))
        if (frame.label != 0) return resumed(frame.result)
        frame.savedTree = this
        frame.label = 1
        return runIn(frame) { withContext(Dispatchers.IO) { bridge.followedPodcasts() } }
    }

    /** The phone's songs. Its frame is MediaItemsContinuation. */
    fun loadPhoneMusic(continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? MediaItemsContinuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: MediaItemsContinuation(this, coroutines.Continuation.of(continuation))
        if (frame.label != 0) return resumed(frame.result)
        frame.spilledTree = this
        frame.label = 1
        return runIn(frame) { bridge.local.loadSongs() }
    }

    /**
     * The "ipod" node: the phone's songs, each playable by its content URI and shown with its cover. Its frame is
     * BrowserItemsContinuation, which keeps the songs, the items made so far and the index while a cover is looked up.
     */
    @Suppress("UNCHECKED_CAST")
    fun loadIpodRoot(continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? BrowserItemsContinuation)?.takeIf { it.state and Int.MIN_VALUE != 0 }?.also { it.state -= Int.MIN_VALUE }
            ?: BrowserItemsContinuation(this, coroutines.Continuation.of(continuation))
        var value: Any?
        if (frame.state == 0) {
            frame.tree = this
            frame.state = 1
            value = loadPhoneMusic(frame)
            if (value === COROUTINE_SUSPENDED) return value
        } else {
            value = resumed(frame.value)
        }
        if (frame.state == 1) {
            frame.current = value
            frame.items = arrayOfNulls<MediaBrowserCompat.MediaItem>((value as List<*>).size)
            frame.index = 0
        } else {
            frame.items[frame.index] = songItem((frame.current as List<SourceTrack>)[frame.index], value as String?)
            frame.index++
        }
        val songs = frame.current as List<SourceTrack>
        while (frame.index < songs.size) {
            val song = songs[frame.index]
            frame.state = 2
            value = loadCoverUrl(song.source, song.id, frame)
            if (value === COROUTINE_SUSPENDED) return value
            frame.items[frame.index] = songItem(song, value as String?)
            frame.index++
        }
        return frame.items
    }

    /** The car's covers of [keys] (image URIs) as JPEG bytes of 256 px, in order; null where one can't be read. Its frame is CollectionSuspend. */
    fun loadCoverArt(keys: Collection<String>?, continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? CollectionSuspend)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: CollectionSuspend(this, coroutines.Continuation.of(continuation))
        if (frame.label != 0) return resumed(frame.result)
        frame.`L$0` = keys
        frame.label = 1
        return runIn(frame) { withContext(Dispatchers.IO) { keys.orEmpty().map { Localizer.loadCoverBytes(256, it) } } }
    }

    /** The connected iPod's list that [entity] opens (albums, an album's songs...), or [title]'s songs when it has none. Its frame is ImportContinuation. */
    fun loadIpodItems(title: String?, entity: MenuItem?, videos: Boolean, continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? ImportContinuation)?.takeIf { it.suspendLabel and Int.MIN_VALUE != 0 }?.also { it.suspendLabel -= Int.MIN_VALUE }
            ?: ImportContinuation(this, f7.ContinuationImpl.of(continuation))
        if (frame.suspendLabel != 0) return resumed(frame.result)
        frame.repository = this
        frame.title = title
        frame.entity = entity
        frame.flag = videos
        frame.suspendLabel = 1
        return runIn(frame) {
            withContext(Dispatchers.IO) { bridge.device.browse(entity?.request ?: mapOf("kind" to if (videos) "videos" else "songs", "id" to title)) }
        }
    }

    /** The phone's songs of the album or artist [id] ([field] "album" or "artist"), by album when [byAlbum]. Its frame is LoadContinuation4. */
    fun loadSongs(id: String?, field: String?, byAlbum: Boolean, continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? LoadContinuation4)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: LoadContinuation4(this, coroutines.Continuation.of(continuation))
        if (frame.label != 0) return resumed(frame.result)
        frame.owner = this
        frame.name = id
        frame.token = field
        frame.flag = byAlbum
        frame.label = 1
        val number = id?.toLongOrNull()
        return runIn(frame) { bridge.local.loadTracks(if (field == "album" && number != null) listOf(number) else null, byAlbum, number.takeIf { field == "artist" }, null) }
    }

    /** Plays a media id of the tree: a favourite station ("radio:" and its address) or a phone song (its content URI). */
    @JvmName("handlePlayRequestSuspending")
    suspend fun handlePlayRequest(mediaId: String) {
        suspendCoroutineUninterceptedOrReturn<Any?> { handlePlayRequest(mediaId, it) }
    }

    /** [handlePlayRequest] in its frame, LoadContinuation2. */
    fun handlePlayRequest(mediaId: String?, continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? LoadContinuation2)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: LoadContinuation2(this, coroutines.Continuation.of(continuation))
        if (frame.label != 0) return resumed(frame.result)
        frame.owner = this
        frame.key = mediaId
        frame.label = 1
        return runIn(frame) {
            val id = mediaId!!
            val track = if (id.startsWith("radio:")) bridge.radio.loadTracks("radio.favorites").firstOrNull { it.url == id.removePrefix("radio:") }
            else bridge.local.allSongs().firstOrNull { it.url == id }
            if (track != null) withContext(Dispatchers.Main) { bridge.handleCommand("play", bridge.generation ?: "", track.toJson()) }
        }
    }

    /** The phone's songs that [query] finds (a voice request). */
    @JvmName("searchSuspending")
    suspend fun search(query: String): BrowseResult = suspendCoroutineUninterceptedOrReturn<Any?> { search(query, it) } as BrowseResult

    /** [search] in its frame, StatusContinuation, which keeps the query while [query] asks the phone's library. */
    fun search(query: String?, continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? StatusContinuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: StatusContinuation(this, coroutines.Continuation.of(continuation))
        if (frame.label != 0) return resumed(frame.result)
        frame.owner = this
        frame.query = query
        frame.normalizedQuery = IpodWebBridge.normalize(query.orEmpty())
        frame.label = 1
        return query(query, "phone", frame)
    }

    /** [text] searched in the phone's library or on the iPod ([only]: phone or ipod; both when null). Its frame is ListContinuation3. */
    fun query(text: String?, only: String?, continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? ListContinuation3)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: ListContinuation3(this, coroutines.Continuation.of(continuation))
        if (frame.label != 0) return resumed(frame.result)
        frame.savedTree = this
        frame.savedName = text
        frame.label = 1
        return runIn(frame) { bridge.search(mapOf("query" to text, "only" to only)) }
    }

    /** The cover the car shows for the phone song [id] ([source] "local"): its album art; none for other sources. Its frame is RepositoryContinuation. */
    fun loadCoverUrl(source: String?, id: String?, continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? RepositoryContinuation)?.takeIf { it.suspendLabel and Int.MIN_VALUE != 0 }?.also { it.suspendLabel -= Int.MIN_VALUE }
            ?: RepositoryContinuation(this, f7.ContinuationImpl.of(continuation))
        if (frame.suspendLabel != 0) return resumed(frame.result)
        frame.repository = this
        frame.suspendLabel = 1
        return runIn(frame) { if (source == "local" && id != null) "content://media/external/audio/media/$id/albumart" else null }
    }

    private fun songItem(song: SourceTrack, cover: String?) = item(song.url, song.title, song.artist, cover, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)

    /** A node of the tree; its cover, when it has one, is served by CarCoverProvider. */
    private fun item(id: String, title: String, subtitle: String?, cover: String?, flags: Int): MediaBrowserCompat.MediaItem {
        val description = MediaDescription.Builder().setMediaId(id).setTitle(title).setSubtitle(subtitle)
        if (cover != null) {
            description.setIconUri(
                Uri.Builder().scheme("content").authority(bridge.context.packageName + ".carcovers").appendPath(cover)
                    .appendQueryParameter("side", "256").build(),
            )
        }
        return MediaBrowserCompat.MediaItem(description.build(), flags)
    }
}
