/*
 * Talks to a Plex media server over HTTP. fetchContainer sends an authenticated GET and returns
 * the MediaContainer object of the JSON reply; the listing, search, playlist and album methods
 * build on it, paging section listings through PagedFetcher and ResultFetcher. The companion's
 * song and album map tracks and albums into Subsonic.Song and Album and turn thumbnail paths into
 * absolute URLs. The music sections, those of type artist, are fetched once and cached, so every
 * search after the first reuses that section list.
 */
package app.media

import app.util.toAbsoluteUrl
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

class PlexClient(
    private val httpClient: OkHttpClient,
    private val baseUrl: HttpUrl,
    private val plexToken: String,
    private val clientId: String,
    private val clientName: String
) {

    fun fetchContainer(path: String, params: Map<String, String>): JSONObject {
        // Surrounding slashes are trimmed so that "/library/sections/" adds the segments library
        // and sections without empty ones.
        val urlBuilder = baseUrl.newBuilder().addPathSegments(path.trim('/'))
        for (entry in params.entries) {
            urlBuilder.addQueryParameter(entry.key, entry.value)
        }
        val builder = Request.Builder()
            .url(urlBuilder.build())
            .header("X-Plex-Token", plexToken)
            .header("X-Plex-Client-Identifier", clientId)
            .header("X-Plex-Product", clientName)
            .header("Accept", "application/json")
        val response = httpClient.newCall(builder.build()).execute()
        return response.use {
            if (!it.isSuccessful) {
                // Any non-2xx reply becomes a CodedException carrying the HTTP status code.
                throw CodedException(it.code, "")
            }
            val text = it.body?.string()
            // A reply without a MediaContainer object yields an empty JSONObject rather than null.
            JSONObject(text ?: "").optJSONObject("MediaContainer") ?: JSONObject()
        }
    }

    private var artistsCache: List<JSONObject>? = null

    val artists: List<JSONObject>
        get() {
            val cached = artistsCache
            // Nothing resets the cache, so sections added on the server later stay unseen for this
            // client's lifetime.
            if (cached == null) {
                val sections = fetchContainer("library/sections", emptyMap())
                val dirs = JsonArrays.toObjectList(sections.optJSONArray("Directory"))
                val filtered = dirs.filter { it.optString("type") == "artist" }
                artistsCache = filtered
                return filtered
            }
            return cached
        }

    val sectionKeys: List<String>
        get() {
            val list = artists
            // Keys come out in the cached section order, which fixes the order of searchSongs'
            // results.
            return list.map { it.optString("key") }
        }

    fun listSongs(
        sectionKey: String,
        params: Map<String, String>,
        mapper: (JSONObject) -> Subsonic.Song?
    ): List<Subsonic.Song?> {
        val path = "library/sections/$sectionKey/all"
        // With map plus the right side wins, so excludeParams override any caller parameter of the
        // same name.
        val mergedParams = params + excludeParams
        // Results are fetched in pages of 1000 by PagedFetcher.
        return PagedFetcher.fetchPaged(1000, ResultFetcher(this, path, mergedParams, mapper)) as List<Subsonic.Song?>
    }

    fun buildUrl(path: String, params: Map<String, String>): String {
        val urlBuilder = baseUrl.newBuilder().addPathSegments(path.trim('/'))
        for (entry in params.entries) {
            urlBuilder.addQueryParameter(entry.key, entry.value)
        }
        // Unlike fetchContainer, this puts the token in a query parameter, so the returned URL
        // carries its own authorisation.
        urlBuilder.addQueryParameter("X-Plex-Token", plexToken)
        return urlBuilder.build().toString()
    }

    fun searchSongs(query: String): List<Subsonic.Song?> {
        val sectionKeys = sectionKeys
        val result = ArrayList<Subsonic.Song?>()
        for (key in sectionKeys) {
            // An empty query adds no title filter, so every track of each section is listed.
            val params = mapOf("type" to "10", "sort" to "titleSort") +
                if (query.isEmpty()) emptyMap() else mapOf("title" to query)
            // Songs the mapper rejects stay in the list as nulls; songs drops them.
            result.addAll(listSongs(key, params) { song(this, it) })
        }
        return result
    }

    // --- what the server client, its loaders and MediaQueryFunction call ---

    fun getJson(path: String, params: Map<String, String>): JSONObject = fetchContainer(path, params)

    fun url(path: String, params: Map<String, String>): String = buildUrl(path, params)

    fun album(o: JSONObject): Album = Companion.album(o)

    fun song(o: JSONObject): Song5? = Companion.song(this, o)

    fun songs(query: String): List<Song5> = searchSongs(query).filterNotNull()

    /** Every item of a section that the filters select, mapped. */
    @Suppress("UNCHECKED_CAST")
    fun <T> items(sectionKey: String, params: Map<String, String>, mapper: (JSONObject) -> T?): List<T> =
        PagedFetcher.fetchPaged(1000, ResultFetcher(this, "library/sections/$sectionKey/all", params + excludeParams, mapper)) as List<T>

    fun getPlaylists(): List<Subsonic.Playlist> =
        JsonArrays.toObjectList(fetchContainer("playlists", mapOf("playlistType" to "audio")).optJSONArray("Metadata")).map {
            // An empty composite image falls back to thumb.
            Subsonic.Playlist(it.optString("ratingKey"), it.optString("title"), toAbsoluteUrl(it.optString("composite").ifEmpty { it.optString("thumb") }))
        }

    @Suppress("UNCHECKED_CAST")
    fun getPlaylistSongs(id: String): List<Song5> = MediaQueryFunction(id, 10)(this) as List<Song5>

    @Suppress("UNCHECKED_CAST")
    fun getArtistAlbums(artistId: String): List<Album> = MediaQueryFunction(artistId, 6)(this) as List<Album>

    @Suppress("UNCHECKED_CAST")
    fun search(query: String): List<Song5> = (MediaQueryFunction(query, 8)(this) as List<Song5?>).filterNotNull()

    @Suppress("UNCHECKED_CAST")
    fun getAlbumSongs(albumId: String): List<Song5> = MediaQueryFunction(albumId, 12)(this) as List<Song5>

    companion object {
        val excludeParams = mapOf(
            "excludeFields" to "summary",
            "excludeElements" to "Genre,Mood,Style,Country,Collection,Similar,Label,Director,Writer,Role,Field,Image,UltraBlurColors,Guid"
        )
        // Matches /library/metadata/123/thumb/456, capturing 123 and 456.
        val thumbPattern = Regex("^/library/metadata/(\\d+)/thumb/(\\d+)$")
        val THUMB_PATTERN: Regex get() = thumbPattern
        // Matches part ids such as m12-3, capturing 12 and 3.
        val partPattern = Regex("^m(\\d+)-(\\d+)$")

        fun song(client: PlexClient, track: JSONObject): Subsonic.Song? {
            val mediaArray = track.optJSONArray("Media")
            // A track without a first Media entry, a first Part or a part key maps to null.
            val media = mediaArray?.optJSONObject(0) ?: return null
            val partArray = media.optJSONArray("Part")
            val part = partArray?.optJSONObject(0) ?: return null
            val key = part.optString("key")
            if (key.isEmpty()) {
                return null
            }
            // An untitled track takes its part key as its title.
            val trackTitle = track.optString("title").ifEmpty { key }
            val albumTitle = track.optString("originalTitle").ifEmpty { track.optString("grandparentTitle") }
            val artist = track.optString("parentTitle")
            // Duration arrives in milliseconds: 215000 becomes 215.0 seconds.
            val duration = track.optLong("duration") / 1000.0
            var coverArt = track.optString("parentThumb")
            if (coverArt.isEmpty()) {
                coverArt = track.optString("thumb")
            }
            // The cover falls back from parentThumb to thumb, then to a path built from
            // parentRatingKey (77 gives /library/metadata/77/thumb), and to an empty string when
            // none of these is present.
            if (coverArt.isEmpty()) {
                val parentRatingKey = track.optString("parentRatingKey")
                val hasParentRatingKey = parentRatingKey.length > 0
                val albumId = if (hasParentRatingKey) parentRatingKey else null
                coverArt = if (albumId != null) {
                    "/library/metadata/$albumId/thumb"
                } else {
                    ""
                }
            }
            val cover = toAbsoluteUrl(coverArt)
            // The container named on the media wins over the one on the part.
            val container = media.optString("container").ifEmpty { part.optString("container") }
            return Subsonic.Song(duration, key, trackTitle, albumTitle, artist, cover, container)
        }

        fun album(album: JSONObject): Album {
            val key = album.optString("ratingKey")
            val name = album.optString("title")
            val artist = album.optString("parentTitle")
            val coverArt = album.optString("thumb")
            val cover = toAbsoluteUrl(coverArt)
            return Album(key, name, artist, cover)
        }

        /** An album item of a listing, under the name the item mappers call. */
        fun song2(item: JSONObject): Album = album(item)
    }
}
