package app.media

/** The car/media browse tree: each node is listed by the source that holds it (radio, the phone's songs, search). */
class MediaTree(private val bridge: IpodWebBridge) {
    suspend fun loadCountries(): ActionResult = bridge.radio.loadItems(mapOf("kind" to "countries"))

    suspend fun loadStationsForCountry(country: String?): ActionResult = bridge.radio.loadItems(mapOf("kind" to "stations", "country" to country))

    suspend fun loadFavorites(): ActionResult = bridge.radio.loadItems(mapOf("kind" to "favorites"))

    suspend fun loadPhoneMusic(): List<SourceTrack> = bridge.local.loadSongs()

    suspend fun search(query: String?): BrowseResult = bridge.search(mapOf("query" to query))
}
