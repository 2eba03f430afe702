package app.media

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
}
