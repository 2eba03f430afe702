/*
 * Connects the player to Spotify. It turns request maps into playlist, liked-track, search or
 * sign-in results, and parses Web API track pages into SourceTrack values. Each public suspend
 * entry point has a plain overload that builds or resumes its own continuation frame and runs the
 * private suspend body in it through runIn. Network work goes to Dispatchers.IO and sign-in to
 * Dispatchers.Main, through request objects passed to withContext. The access token lives in
 * SecureStore and is dropped on a 401, or when decrypt yields nothing.
 */
package app.media

import android.content.Context
import android.content.SharedPreferences
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.media.SourceTrack as Song

class SpotifyClient(val context: Context) {
    @JvmField
    val prefs = SecureStore(context)
    @JvmField
    val httpClient = okhttp3.OkHttpClient.Builder()
        .connectTimeout(10, java.util.concurrent.TimeUnit.SECONDS)
        .readTimeout(10, java.util.concurrent.TimeUnit.SECONDS)
        .build()

    @Volatile
    var lock: w7.r_2 = w7.r_2()
    /** The sign-in's PKCE verifier, kept until the app's callback link comes back. */
    var codeVerifier: String? = null
    @JvmField
    var callback: ErrorCallback? = null
    val accessToken: String? @JvmName("storedAccessToken") get() = getAccessToken()

    /**
     * Returns the tracks from a Web API page's "items" array. On a 401 or any parse error it
     * returns an empty list, so callers can't tell a failed parse from an empty page.
     */
    fun parseTracks(code: Int, body: String): List<Song> {
        // Unauthorized: forget the stored token
        if (code == 401) {
            prefs.store("spotify_access_token", null)
            return emptyList()
        }
        try {
            val items = JSONObject(body).getJSONArray("items")
            val tracks = ArrayList<Song>()
            for (i in 0 until items.length()) {
                var item = items.getJSONObject(i)
                // Items may wrap the track in a "track" object
                if (item.has("track") && !item.isNull("track")) {
                    item = item.getJSONObject("track")
                } else if (!item.has("name")) {
                    // Items that neither wrap a track nor carry a name of their own are skipped.
                    continue
                }
                // org.json's isNull is also true for a missing key, so items without an id are
                // dropped too.
                if (item.isNull("id")) continue
                val artists = item.getJSONArray("artists")
                // Only the first artist is kept, and an empty artists array gives an empty string.
                val artist = if (artists.length() > 0) artists.getJSONObject(0).getString("name") else ""
                // Duration goes from milliseconds to seconds, e.g. 215000 → 215.0, and is 0.0 when
                // missing. A missing album or name throws, which empties the whole result through
                // the catch.
                tracks.add(
                    Song(
                        "spotify",
                        item.getString("id"),
                        item.optString("uri", ""),
                        item.getString("name"),
                        artist,
                        item.getJSONObject("album").getString("name"),
                        item.optInt("duration_ms", 0) / 1000.0
                    )
                )
            }
            return tracks
        } catch (e: Exception) {
            return emptyList()
        }
    }

    @JvmName("handleRequestSuspending")
    suspend fun handleRequest(message: Map<String, Any>): Any = suspendCoroutineUninterceptedOrReturn<Any?> { handleRequest(message, it) }!!

    /** [handleRequest] in its frame, FlowContinuation, which re-enters it on resume. */
    fun handleRequest(message: Map<String, Any>?, continuation: Continuation<Any?>): Any? {
        // A frame is reused only when it is this type and has its sign bit set, which marks a
        // resume, and the bit is cleared before use. Any other continuation is wrapped in a fresh
        // frame.
        val frame = (continuation as? FlowContinuation)?.takeIf { it.state and Int.MIN_VALUE != 0 }?.also { it.state -= Int.MIN_VALUE }
            ?: FlowContinuation(this, coroutines.Continuation.of(continuation))
        // A nonzero state means the body already ran and suspended, so the stored result is handed
        // back instead of starting over.
        if (frame.state != 0) return resumed(frame.result)
        frame.cachedClient = this
        frame.state = 1
        return runIn(frame) { request(message!!) }
    }

    private suspend fun request(message: Map<String, Any>): Any {
        // The action is taken from "kind", then from "action", and defaults to "playlists". For
        // example, {"action": "liked"} loads liked songs.
        val action = message["kind"] as? String ?: (message["action"] as? String ?: "playlists")
        return when (action) {
            "playlists" -> loadPlaylists()
            "playlist" -> {
                // Missing inputs and empty results come back as RequestError values, not
                // exceptions. User-facing messages pass Italian, English and Dutch text to
                // localized.
                val id = message["id"] as? String ?: return RequestError("No playlist ID")
                val tracks = withContext(Dispatchers.IO, PlaylistTracksRequest(null, id, this))
                if (tracks.isEmpty()) {
                    RequestError(localized("Nessun brano nella playlist", "No tracks in playlist", "Geen nummers in de afspeellijst"))
                } else {
                    TrackList(null, tracks)
                }
            }
            "liked" -> {
                val tracks = withContext(Dispatchers.IO, LikedTracksRequest(this, null))
                if (tracks.isEmpty()) {
                    RequestError(localized("Nessun brano che ti piace", "No liked songs", "Geen nummers die je leuk vindt"))
                } else {
                    TrackList(null, tracks)
                }
            }
            "search" -> {
                val query = message["query"] as? String ?: return RequestError("No search query")
                val results = search(query)
                if (results.isFailure) return RequestError(localized("Ricerca non riuscita", "Search failed", "Zoeken mislukt"))
                val hits = results.getOrThrow()
                if (hits.isEmpty()) {
                    RequestError(localized("Nessun risultato", "No results", "Geen resultaten"))
                } else {
                    // Search hits become tracks built without a duration argument.
                    TrackList(null, hits.map { hit -> Song("spotify", hit.id, hit.uri, hit.title, hit.artist, hit.album) })
                }
            }
            "connect" -> {
                val authResult = connect()
                // A failed sign-in reports its exception's message, or "Connect failed" if there
                // is none. On success the playlists load as for "playlists".
                if (authResult.isFailure) return RequestError(authResult.exceptionOrNull()?.message ?: "Connect failed")
                loadPlaylists()
            }
            else -> RequestError("Unknown request: $action")
        }
    }

    @JvmName("loadPlaylistsSuspending")
    suspend fun loadPlaylists(): Any = suspendCoroutineUninterceptedOrReturn<Any?> { loadPlaylists(it) }!!

    /** [loadPlaylists] in its frame, ProcessContinuation, which re-enters it on resume. */
    fun loadPlaylists(continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? ProcessContinuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: ProcessContinuation(this, coroutines.Continuation.of(continuation))
        // Same resume check as handleRequest: a frame past label 0 returns its stored result.
        if (frame.label != 0) return resumed(frame.result)
        frame.label = 1
        return runIn(frame) { playlists() }
    }

    private suspend fun playlists(): Any {
        // The playlists fetched on IO are grouped under the title "Spotify".
        return PlaylistGroup("Spotify", withContext(Dispatchers.IO, PlaylistsRequest(this, null)))
    }

    /** The callback link's code exchanged for a token: handed to the sign-in service. */
    suspend fun connect(code: String, verifier: String): Result<Any?> = connect()

    suspend fun connect(): Result<Any?> = withContext(Dispatchers.Main, SpotifyAuthFlow(this, null, 1))

    /**
     * When decrypt yields null, the raw preference entry is removed as well, so an unreadable
     * entry doesn't linger.
     */
    fun getAccessToken(): String? = prefs.decrypt("spotify_access_token").also {
        if (it == null) (prefs.preferences as SharedPreferences).edit().remove("spotify_access_token").apply()
    }

    /** The token to call the Web API with (there is no refresh token to renew it from). */
    fun freshAccessToken(): String? = getAccessToken()

    fun accessToken(): String? = getAccessToken()

    /** The Web API's tracks for [query]; the frame hands its result on boxed (z6.j). */
    @JvmName("searchSuspending")
    @Suppress("UNCHECKED_CAST")
    suspend fun search(query: String): Result<List<SearchResult>> =
        suspendCoroutineUninterceptedOrReturn<Any?> { search(query, it) }.let { if (it is z6.j) it.value else it } as Result<List<SearchResult>>

    /** [search] in its frame, FetchContinuation4, which re-enters it on resume. */
    fun search(query: String?, continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? FetchContinuation4)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: FetchContinuation4(this, coroutines.Continuation.of(continuation))
        if (frame.label != 0) return resumed(frame.result)
        frame.label = 1
        // A null query throws at the !! before any request is made.
        return runIn(frame) { withContext(Dispatchers.IO, SpotifyTrackSearch(null, query!!, this)) }
    }
}
