/*
 * Talks to an Emby server over OkHttp and turns its JSON items into app objects. jsonGet is the
 * one request path: it joins a relative path and query onto baseUrl, sends the same authorization
 * header under two names and parses the body. items pages through Users/{userId}/Items with
 * Paging.fetchAll, applying a mapper such as song or album and dropping the items that mapper
 * rejects. The playlist-song, artist-album, search and album-song lookups pass this client to
 * MediaQueryFunction and cast what it returns.
 */
package app.media

import java.util.ArrayList

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONArray
import org.json.JSONObject

/**
 * Client HTTP minimale per Emby: il token va negli header MediaBrowser e come
 * api_key negli URL. Le chiamate sono sincrone.
 */
class EmbyClient(
    private val client: OkHttpClient,
    private val baseUrl: HttpUrl,
    private val token: String,
    val userId: String,
    private val deviceId: String,
    private val clientName: String,
) {
    /** Ordine per disco, numero di traccia e nome. */
    val trackOrder: Map<String, String> = mapOf("SortBy" to "ParentIndexNumber,IndexNumber,SortName")

    fun parseSong(o: JSONObject): EmbySongDto {
        // Falls back to the Name of the first AlbumArtists entry, then to an empty string; unlike
        // song, a missing Id is not rejected here.
        val albumArtist = o.optString("AlbumArtist").ifEmpty {
            o.optJSONArray("AlbumArtists")?.optJSONObject(0)?.optString("Name").orEmpty()
        }
        return EmbySongDto(
            id = o.optString("Id"),
            name = o.optString("Name"),
            albumArtist = albumArtist,
            coverItemId = o.optString("Id"),
        )
    }

    /** Un brano dall'item di Emby; null senza Id. */
    fun song(o: JSONObject): Song5? {
        val id = o.optString("Id")
        if (id.isEmpty()) return null
        // The artist is the first Artists entry, or AlbumArtist when that array is missing or its
        // first entry is empty.
        val artist = o.optJSONArray("Artists")?.optString(0).orEmpty()
            .ifEmpty { o.optString("AlbumArtist") }
        // Duration divides RunTimeTicks by ten million, so 2,400,000,000 ticks give 240.0 seconds
        // and a missing value gives 0.0.
        return Song5(
            path = id, // l'Item Id di Emby
            title = o.optString("Name").ifEmpty { id },
            artist = artist,
            durationSeconds = o.optLong("RunTimeTicks") / 10_000_000.0,
            album = o.optString("Album"),
            albumId = o.optString("AlbumId").ifEmpty { id },
            extension = u7.l_2.R0(o.optString("Container"), ','),
        )
    }

    /** Tutti gli item dell'utente per la query, a pagine di 1000. */
    private fun <T> items(query: Map<String, String>, mapper: (JSONObject) -> T?): ArrayList<T> {
        val path = "Users/$userId/Items"
        // StartIndex and Limit are added last, so they replace any such keys already in query; a
        // page without Items counts as empty.
        return Paging.fetchAll(1000) { startIndex, limit ->
            val page = jsonGet(path, query + mapOf("StartIndex" to "$startIndex", "Limit" to "$limit"))
            val found = page.optJSONArray("Items") ?: JSONArray()
            (0 until found.length()).mapNotNull { i -> found.optJSONObject(i)?.let(mapper) }
        }
    }

    /**
     * Produces, for example, MediaBrowser Client="app", Device="Android", DeviceId="d1",
     * Version="1.0", Token="t1"; a null token leaves out the Token part.
     */
    private fun authHeader(token: String?) =
        StringBuilder()
            .append("MediaBrowser Client=\"").append(clientName)
            .append("\", Device=\"Android\", DeviceId=\"").append(deviceId)
            .append("\", Version=\"1.0\"")
            .append(token?.let { ", Token=\"$it\"" }.orEmpty())
            .toString()

    private fun jsonGet(path: String, query: Map<String, String>): JSONObject {
        // addPathSegments splits on slashes, so Users/u1/Items becomes three segments, and HttpUrl
        // encodes each query value.
        val url = baseUrl.newBuilder().addPathSegments(path)
            .apply { query.forEach { (k, v) -> addQueryParameter(k, v) } }.build()
        val request = Request.Builder().url(url)
            .header("Authorization", authHeader(token))
            .header("X-Emby-Authorization", authHeader(token))
            .header("Accept", "application/json").build()
        // use closes the response on both exits; a non-2xx status throws HttpException with its
        // code before the body is read, and a body that is missing or not a JSON object makes the
        // JSONObject constructor throw JSONException.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw HttpException(response.code, "")
            return JSONObject(response.body?.string().orEmpty())
        }
    }

    /** URL con l'api_key nella query. */
    fun buildUrl(path: String, query: Map<String, String>): String {
        val url = baseUrl.newBuilder().addPathSegments(path)
            .apply { query.forEach { (k, v) -> addQueryParameter(k, v) } }
            .addQueryParameter("api_key", token).build()
        return url.toString()
    }

    /**
     * An empty query sends no SearchTerm, so every audio item comes back, sorted by name.
     */
    fun searchSongs(query: String): ArrayList<Song5> = items(
        mapOf("IncludeItemTypes" to "Audio", "Recursive" to "true", "SortBy" to "SortName") +
            (if (query.isEmpty()) emptyMap() else mapOf("SearchTerm" to query)),
        ::song,
    )

    // --- what the server client, its loaders and MediaQueryFunction call ---

    /** An album's tracks come in disc and track order. */
    val defaultParams: Map<String, String> get() = trackOrder

    fun <T> fetchItems(query: Map<String, String>, mapper: (JSONObject) -> T?): ArrayList<T> = items(query, mapper)

    fun getJson(path: String, query: Map<String, String>): JSONObject = jsonGet(path, query)

    fun songs(query: String): List<Song5> = searchSongs(query)

    /** An album from its item (its own Id is its cover); null without an Id. */
    fun album(o: JSONObject): Album? {
        val id = o.optString("Id")
        if (id.isEmpty()) return null
        return Album(id, o.optString("Name"), o.optString("AlbumArtist"), id)
    }

    /**
     * Playlists without an Id are dropped; the Id fills both the first and the third Playlist
     * field.
     */
    fun getPlaylists(): List<Subsonic.Playlist> =
        fetchItems(mapOf("IncludeItemTypes" to "Playlist", "Recursive" to "true", "MediaTypes" to "Audio", "SortBy" to "SortName")) { o ->
            o.optString("Id").takeIf { it.isNotEmpty() }?.let { Subsonic.Playlist(it, o.optString("Name"), it) }
        }

    @Suppress("UNCHECKED_CAST")
    fun getPlaylistSongs(id: String): List<Song5> = MediaQueryFunction(id, 9)(this) as List<Song5>

    @Suppress("UNCHECKED_CAST")
    fun getArtistAlbums(artistId: String): List<Album> = MediaQueryFunction(artistId, 5)(this) as List<Album>

    @Suppress("UNCHECKED_CAST")
    fun search(query: String): List<Song5> = MediaQueryFunction(query, 7)(this) as List<Song5>

    @Suppress("UNCHECKED_CAST")
    fun getAlbumSongs(albumId: String): List<Song5> = MediaQueryFunction(albumId, 11)(this) as List<Song5>

    companion object {
        fun <T> items(client: EmbyClient, query: Map<String, String>, mapper: (JSONObject) -> T?): ArrayList<T> = client.fetchItems(query, mapper)
    }
}
