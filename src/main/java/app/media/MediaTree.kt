package app.media

import android.media.MediaDescription
import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The car/media browse tree: each node is listed by the source that holds it (radio, the phone's songs, search). */
class MediaTree(private val bridge: IpodWebBridge) {
    suspend fun loadCountries(): ActionResult = bridge.radio.loadItems(mapOf("kind" to "countries"))

    suspend fun loadStationsForCountry(country: String?): ActionResult = bridge.radio.loadItems(mapOf("kind" to "stations", "country" to country))

    suspend fun loadFavorites(): ActionResult = bridge.radio.loadItems(mapOf("kind" to "favorites"))

    /** The radio node for the car: the favourites, then the stations of the car's country. */
    suspend fun loadFavoritesAndStations(): Pair<ActionResult, ActionResult> =
        loadFavorites() to loadStationsForCountry(bridge.radio.carCountry())

    suspend fun loadPodcasts(): List<Triple<String, String, String>> = withContext(Dispatchers.IO) { bridge.followedPodcasts() }

    suspend fun loadPhoneMusic(): List<SourceTrack> = bridge.local.loadSongs()

    /** Plays a media id of the tree: a favourite station or a phone song. */
    suspend fun handlePlayRequest(mediaId: String) = bridge.loadItem(mediaId)

    suspend fun search(query: String?): BrowseResult = bridge.search(mapOf("query" to query))

    // --- the steps its other frames re-enter (issue 21) ---

    /** One radio list: [kind] (countries, stations, genre...) for [country]. */
    suspend fun fetchItems(kind: String?, country: String?): ActionResult = bridge.radio.loadItems(mapOf("kind" to kind, "country" to country))

    /** The "ipod" node: the phone's songs, each playable by its content URI. */
    suspend fun loadIpodRoot(): Array<MediaBrowserCompat.MediaItem> = loadPhoneMusic().map {
        val description = MediaDescription.Builder().setMediaId(it.url).setTitle(it.title).setSubtitle(it.artist).build()
        MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
    }.toTypedArray()

    /** The car's covers of [keys] (image URIs) as JPEG bytes of 256 px, in order; null where one can't be read. */
    suspend fun loadCoverArt(keys: Collection<String>?): List<ByteArray?> =
        withContext(Dispatchers.IO) { keys.orEmpty().map { Localizer.loadCoverBytes(256, it) } }

    /** The connected iPod's list that [entity] opens (albums, an album's songs...), or [title]'s songs when it has none. */
    suspend fun loadIpodItems(title: String?, entity: MenuItem?, videos: Boolean): ApiResult = withContext(Dispatchers.IO) {
        bridge.device.browse(entity?.request ?: mapOf("kind" to if (videos) "videos" else "songs", "id" to title))
    }

    /** The phone's songs of the album or artist [id] ([field] "album" or "artist"), by album when [byAlbum]. */
    suspend fun loadSongs(id: String?, field: String?, byAlbum: Boolean): List<SourceTrack> {
        val number = id?.toLongOrNull()
        return LocalSongLoader(if (field == "album" && number != null) listOf(number) else null, number.takeIf { field == "artist" }, bridge.local, byAlbum, null).load()
    }

    /** A node of the tree by its id: radio, podcasts or the phone's songs. */
    suspend fun loadRequest(key: String?): Any = when (key) {
        "radio" -> loadFavoritesAndStations()
        "podcasts" -> loadPodcasts()
        else -> loadPhoneMusic()
    }

    /** [text] searched in the phone's library or on the iPod ([only]: phone or ipod; both when null). */
    suspend fun query(text: String?, only: String?): BrowseResult = bridge.search(mapOf("query" to text, "only" to only))

    /** The cover the car shows for the phone song [id] ([source] "local"): its album art; none for other sources. */
    suspend fun loadCoverUrl(source: String?, id: String?): String? =
        if (source == "local" && id != null) Uri.parse("content://media/external/audio/media/$id/albumart").toString() else null
}
