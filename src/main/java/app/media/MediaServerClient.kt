package app.media

import android.content.Context
import app.internal.misc.HashUtils
import java.io.File
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Locale
import java.util.TreeMap
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

class MediaServerClient(val context: Context) {

    val prefs = context.getSharedPreferences("server_prefs", Context.MODE_PRIVATE)
    private val secureStore = SecureStore(context)
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    private val clientName = "Stonepod"

    private val libraryCache = JsonCache(File(context.cacheDir, "server-library"))

    private var lastWarmTime = 0L

    /** Stable random per-install device id. */
    private val deviceId: String
        get() {
            // The id is generated once and stored with an asynchronous apply.
            var id = prefs.getString("device", null)
            if (id == null) {
                id = UUID.randomUUID().toString()
                prefs.edit().putString("device", id).apply()
            }
            return id
        }

    private fun stamp(): String {
        val account = getServerConfig() ?: return ""
        val id = "${account.kind}|${account.url}|${account.user}|${account.userId}"
        // The stamp is the first 10 chars of the digest of the account identity. It is an empty
        // string when no server is set up.
        return HashUtils.digest(id).take(10)
    }

    /** Saved server config (decrypts the password; null if not set up). */
    fun getServerConfig(): Account? {
        // This returns null unless the URL parses, the user is non-empty and the password
        // decrypts. Kind defaults to "subsonic".
        val url = prefs.getString("url", null)?.toHttpUrlOrNull() ?: return null
        return Account(
            url = url,
            user = prefs.getString("user", null)?.takeIf { it.isNotEmpty() } ?: return null,
            password = secureStore.decrypt("server.password") ?: return null,
            legacy = prefs.getBoolean("legacyAuth", false),
            kind = prefs.getString("kind", null) ?: "subsonic",
            userId = prefs.getString("userId", "") ?: ""
        )
    }

    /** Songs of a playlist; [load] runs it in its frame. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getPlaylistSongs(id: String): List<Subsonic.Song> = suspendCoroutineUninterceptedOrReturn<Any?> { load(id, it) } as List<Subsonic.Song>

    /** A playlist's songs; its frame is MediaServerContinuation, which re-enters it on resume. */
    fun load(id: String?, continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? MediaServerContinuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: MediaServerContinuation(this, coroutines.Continuation.of(continuation))
        if (frame.label != 0) return resumed(frame.result)
        frame.savedClient = this
        frame.saved = id
        frame.label = 1
        return runIn(frame) { playlistSongs(id!!) }
    }

    private suspend fun playlistSongs(id: String): List<Subsonic.Song> {
        fromBackend({ it.getPlaylistSongs(id) }, { it.getPlaylistSongs(id) })?.let { return it }

        val params = mapOf("id" to id)
        val res = call("getPlaylist", params).optJSONObject("playlist")
        return optObjectList("entry", res).mapNotNull { parseSong(it) }
    }

    /** All playlists of the server. */
    @JvmName("getPlaylistsSuspending")
    @Suppress("UNCHECKED_CAST")
    suspend fun getPlaylists(): List<Subsonic.Playlist> = suspendCoroutineUninterceptedOrReturn<Any?> { getPlaylists(it) } as List<Subsonic.Playlist>

    /** [getPlaylists] in its frame, ChainedContinuation, which re-enters it on resume. */
    fun getPlaylists(continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? ChainedContinuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: ChainedContinuation(this, coroutines.Continuation.of(continuation))
        if (frame.label != 0) return resumed(frame.result)
        frame.savedClient = this
        frame.label = 1
        return runIn(frame) { playlists() }
    }

    private suspend fun playlists(): List<Subsonic.Playlist> {
        fromBackend({ it.getPlaylists() }, { it.getPlaylists() })?.let { return it }

        val res = call("getPlaylists").optJSONObject("playlists")
        return optObjectList("playlist", res).map {
            Subsonic.Playlist(it.optString("id"), it.optString("name"), parseCoverArt(it))
        }
    }

    /** Song search; an empty query returns the whole cached song list. */
    @JvmName("searchSuspending")
    @Suppress("UNCHECKED_CAST")
    suspend fun search(query: String): List<Subsonic.Song> = suspendCoroutineUninterceptedOrReturn<Any?> { search(query, it) } as List<Subsonic.Song>

    /** [search] in its frame, OwnerContinuation, which re-enters it on resume. */
    fun search(query: String?, continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? OwnerContinuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: OwnerContinuation(this, coroutines.Continuation.of(continuation))
        if (frame.label != 0) return resumed(frame.result)
        frame.savedClient = this
        frame.savedValue = query
        frame.label = 1
        return runIn(frame) { searchSongs(query!!) }
    }

    private suspend fun searchSongs(query: String): List<Subsonic.Song> {
        // An empty query bypasses the backend and returns the cached Subsonic song list. It throws
        // if no server is set up.
        if (query.isEmpty()) return withContext(Dispatchers.IO) { listSongs() }
        fromBackend({ it.search(query) }, { it.search(query) })?.let { return it }

        val params = mapOf(
            "query" to query,
            "songCount" to "500",
            "songOffset" to "0",
            "artistCount" to "0",
            "albumCount" to "0"
        )
        val res = call("search3", params).optJSONObject("searchResult3")
        return optObjectList("song", res).mapNotNull { parseSong(it) }
    }

    /** Cached album listing. */
    private fun listAlbums(): List<Subsonic.Album> = cachedList(
        key = "albums2",
        fetch = { fetchAlbums() },
        encode = { JsonCache.albumRow(it) },
        decode = { JsonCache.album(it) }
    )

    /** Cached artist listing. */
    fun listArtists(): List<Subsonic.Artist> = cachedList(
        key = "artists",
        fetch = { fetchArtists() },
        encode = { JsonCache.artistRow(it) },
        decode = { JsonCache.artist(it) }
    )

    /** Cached song listing. */
    private fun listSongs(): List<Subsonic.Song> = cachedList(
        key = "songs2",
        fetch = { fetchSongs() },
        encode = { JsonCache.songRow(it) },
        decode = { JsonCache.song(it) }
    )

    /** Albums of an artist. */
    @JvmName("getArtistAlbumsSuspending")
    @Suppress("UNCHECKED_CAST")
    suspend fun getArtistAlbums(artistId: String): List<Subsonic.Album> = suspendCoroutineUninterceptedOrReturn<Any?> { getArtistAlbums(artistId, it) } as List<Subsonic.Album>

    /** [getArtistAlbums] in its frame, PlaybackSuspendState, which re-enters it on resume. */
    fun getArtistAlbums(artistId: String?, continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? PlaybackSuspendState)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: PlaybackSuspendState(this, coroutines.Continuation.of(continuation))
        if (frame.label != 0) return resumed(frame.result)
        frame.savedOwner = this
        frame.savedState = artistId
        frame.label = 1
        return runIn(frame) { artistAlbums(artistId!!) }
    }

    private suspend fun artistAlbums(artistId: String): List<Subsonic.Album> {
        fromBackend({ it.getArtistAlbums(artistId) }, { it.getArtistAlbums(artistId) })?.let { return it }

        val res = call("getArtist", mapOf("id" to artistId)).optJSONObject("artist")
        return optObjectList("album", res).map { parseAlbum(it) }
    }

    /** Songs of an album. */
    suspend fun getAlbumSongs(albumId: String): List<Subsonic.Song> {
        fromBackend({ it.getAlbumSongs(albumId) }, { it.getAlbumSongs(albumId) })?.let { return it }

        val params = mapOf("id" to albumId)
        val res = call("getAlbum", params).optJSONObject("album")
        return optObjectList("song", res).mapNotNull { parseSong(it) }
    }

    /** UI thumbnail/cover-art URL of the given size; null if there is none. */
    fun getCoverArtUrl(ac: Int, art: String): String? {
        if (art.isEmpty()) return null
        val backend = createBackend()
        (backend as? EmbyClient)?.let { return it.buildUrl("Items/${art}/Images/Primary", mapOf( "maxWidth" to ac.toString(), "maxHeight" to ac.toString())) }
        (backend as? PlexClient)?.let { return it.url("photo/:/transcode", mapOf("width" to ac.toString(), "height" to ac.toString(), "minSize" to "1", "upscale" to "1", "url" to (PlexClient.THUMB_PATTERN.matchEntire(art)?.let { m -> "/library/metadata/${m.groupValues[1]}/thumb/${m.groupValues[2]}" } ?: art))) }

        return getServerConfig()?.let { buildUrl("getCoverArt", mapOf("id" to art, "size" to ac.toString()), it).toString() }
    }

    /** Runs the Jellyfin or Plex variant on the IO dispatcher; null for Subsonic servers. */
    private suspend fun <T> fromBackend(emby: (EmbyClient) -> T, plex: (PlexClient) -> T): T? {
        val backend = createBackend()
        if (backend is EmbyClient) return withContext(Dispatchers.IO) { emby(backend) }
        if (backend is PlexClient) return withContext(Dispatchers.IO) { plex(backend) }
        // Null tells callers to fall back to the Subsonic REST calls.
        return null
    }

    /** Subsonic REST url with authentication parameters. */
    fun buildUrl(method: String, params: Map<String, String>, account: Account): HttpUrl {
        val builder = account.url.newBuilder()
            .addPathSegment("rest")
            .addPathSegment("$method.view")
            .addQueryParameter("u", account.user)
            .addQueryParameter("v", "1.16.1")
            .addQueryParameter("c", clientName)
            .addQueryParameter("f", "json")
        if (account.legacy) {
            // Legacy auth sends the password as hex of its UTF-8 bytes, for example "ab" becomes
            // "enc:6162".
            builder.addQueryParameter("p", "enc:" + account.password.toByteArray().joinToString("") { "%02x".format(it) })
        } else {
            // Token auth: md5(password + salt) with a random salt
            val bytes = ByteArray(6)
            // Six random bytes give a 12-char hex salt, so every built URL carries a fresh salt
            // and a different 32-char token.
            SecureRandom().nextBytes(bytes)
            val salt = bytes.joinToString("") { "%02x".format(it) }
            val token = MessageDigest.getInstance("MD5").digest((account.password + salt).toByteArray())
                .joinToString("") { "%02x".format(it) }
            builder.addQueryParameter("t", token).addQueryParameter("s", salt)
        }
        // A TreeMap sorts the extra parameters by key, so the query order is the same for the same
        // input.
        for ((key, value) in TreeMap(params)) {
            builder.addQueryParameter(key, value)
        }
        return builder.build()
    }

    /** Downloads a file of under 4 MB; null on failure. */
    fun downloadBytes(url: String): ByteArray? = try {
        httpClient.newCall(Request.Builder().url(url).build()).execute().use { resp ->
            if (!resp.isSuccessful) null else resp.body?.bytes()?.takeIf { it.size < 4_000_000 }
        }
    } catch (_: Exception) {
        null
    }

    /** Memory- and disk-cached list, refreshed in the background when stale. */
    private fun <T> cachedList(
        key: String,
        fetch: () -> List<T>,
        encode: (T) -> JSONArray,
        decode: (JSONArray) -> T
    ): List<T> {
        // Without a saved server this throws instead of returning an empty list.
        val account = getServerConfig() ?: throw Subsonic.Error(-2, "not set up")
        val server = "${account.kind}|${account.url}|${account.user}|${account.userId}"
        val stamp: () -> String = ::stamp
        // The key is the first 10 SHA-256 bytes as 20 hex chars, then "-" and the list name, for
        // example "<20 hex>-albums2". This keeps caches of different servers and users apart.
        val cacheKey = MessageDigest.getInstance("SHA-256").digest(server.toByteArray())
            .take(10).joinToString("") { "%02x".format(it) } + "-" + key
        // There is one lock object per cache key, so loading albums does not block loading songs.
        val lock = libraryCache.locks.getOrPut(cacheKey) { Any() }
        synchronized(lock) {
            val now = libraryCache.clock()
            val recent = libraryCache.memory[cacheKey]
            // Entries checked within the last minute are served without comparing stamps
            if (recent != null && now - recent.checkedAt < 60000L) {
                @Suppress("UNCHECKED_CAST")
                return recent.items as List<T>
            }
            val currentStamp = stamp()
            // A stamp mismatch means the saved account changed. The old memory entry is ignored
            // rather than served.
            val inMemory = libraryCache.memory[cacheKey]?.takeIf { it.stamp == currentStamp }
            if (inMemory != null) {
                inMemory.checkedAt = now
                // Entries with an empty stamp go stale after 21600000 ms (6 h); all others after
                // 86400000 ms (24 h). A stale entry is still returned, and a refresh starts in the
                // background.
                val maxAge = if (inMemory.stamp.isEmpty()) 21600000L else 86400000L
                // A refresh thread starts only when adding the key to refreshing returns true.
                // This keeps repeated stale reads of the same key from each starting a refresh.
                if (now - inMemory.fetchedAt > maxAge && libraryCache.refreshing.add(cacheKey)) {
                    Thread(RefreshTask(fetch, libraryCache, cacheKey, currentStamp, encode)).apply { isDaemon = true }.start()
                }
                @Suppress("UNCHECKED_CAST")
                return inMemory.items as List<T>
            }
            // A disk entry must match the current stamp too. A matching entry is promoted to
            // memory so the next call skips the disk.
            val onDisk = libraryCache.load(cacheKey, decode)?.takeIf { it.stamp == currentStamp }
            if (onDisk != null) {
                onDisk.checkedAt = now
                libraryCache.memory[cacheKey] = onDisk
                val maxAge = if (onDisk.stamp.isEmpty()) 21600000L else 86400000L
                if (now - onDisk.fetchedAt > maxAge && libraryCache.refreshing.add(cacheKey)) {
                    Thread(RefreshTask(fetch, libraryCache, cacheKey, currentStamp, encode)).apply { isDaemon = true }.start()
                }
                @Suppress("UNCHECKED_CAST")
                return onDisk.items as List<T>
            }
            // The fetch runs while holding the per-key lock. Concurrent callers for the same key
            // wait, then find the fresh memory entry instead of fetching again.
            val list = fetch()
            libraryCache.memory[cacheKey] = CacheEntry(currentStamp, now, now, list)
            // Writing to disk happens on a daemon thread, so the caller gets the list without
            // waiting for the save.
            Thread(SaveTask(libraryCache, cacheKey, currentStamp, now, list, encode)).apply { isDaemon = true }.start()
            return list
        }
    }

    /** Jellyfin or Plex client for the saved server; null for Subsonic or when not set up. */
    fun createBackend(): Any? {
        val account = getServerConfig() ?: return null
        if (account.kind == "jellyfin") {
            return EmbyClient(httpClient, account.url, account.password, account.userId, deviceId, clientName)
        }
        if (account.kind == "plex") {
            return PlexClient(httpClient, account.url, account.password, deviceId, clientName)
        }
        return null
    }

    private suspend fun call(method: String, params: Map<String, String> = emptyMap(), account: Account? = null): JSONObject =
        withContext(Dispatchers.IO) { request(method, params, account) }

    /** Blocking Subsonic call; throws [Subsonic.Error] on failure. */
    /** [request] as the background jobs call it, with no parameters for none. */
    fun requestJson(method: String, params: Map<String, String>?, account: Account?): JSONObject = request(method, params.orEmpty(), account)

    fun request(method: String, params: Map<String, String> = emptyMap(), account: Account? = null): JSONObject {
        val config = account ?: getServerConfig() ?: throw Subsonic.Error(-2, "not set up")
        val request = Request.Builder().url(buildUrl(method, params, config)).build()
        httpClient.newCall(request).execute().use { response ->
            val text = response.body?.string()
            val root = try {
                JSONObject(text ?: "").optJSONObject("subsonic-response")
            } catch (e: Exception) {
                null
            }
            if (root == null) {
                // A body that is not JSON, or has no "subsonic-response", becomes code -3 on HTTP
                // success, otherwise the HTTP status code.
                throw Subsonic.Error(if (response.isSuccessful) -3 else response.code, "")
            }
            if (root.optString("status") != "ok") {
                val error = root.optJSONObject("error")
                // A failed status without an error object gives code 0 and an empty message.
                throw Subsonic.Error(error?.optInt("code") ?: 0, error?.optString("message") ?: "")
            }
            return root
        }
    }

    /** Stream url for the given item; formats players can't decode are transcoded to mp3. */
    fun getStreamUrl(id: String, suffix: String?): String? {
        val as_ = getServerConfig() ?: return null
        // The suffix is compared in lower case with Locale.ROOT. A null suffix never transcodes.
        val transcode = (suffix ?: "").lowercase(Locale.ROOT) in setOf("wma", "ape", "wv", "mpc", "dsf", "dff")
        val backend = createBackend()
        (backend as? EmbyClient)?.let {
            return if (transcode) it.buildUrl("Audio/${id}/stream.mp3", mapOf("audioCodec" to "mp3", "audioBitRate" to "320000"))
            else it.buildUrl("Audio/${id}/stream", mapOf("static" to "true"))
        }
        (backend as? PlexClient)?.let { return it.url(id, emptyMap()) }

        val p = if (transcode)
            mapOf("id" to id, "format" to "mp3", "maxBitRate" to "320")
        else
            mapOf("id" to id)
        return buildUrl("stream", p, as_).toString()
    }

    /** Refreshes the cached library in the background, at most every five minutes. */
    fun warmCache() {
        val now = System.currentTimeMillis()
        // A warm-up runs at most once per 300000 ms (5 min). The time is recorded before the
        // thread starts, so a failed warm-up also waits the full interval.
        if (getServerConfig() == null || now - lastWarmTime < 300000L) return
        lastWarmTime = now
        // Errors are dropped here. The lists are loaded again on demand later.
        Thread {
            try {
                listAlbums()
                listArtists()
                listSongs()
            } catch (_: Exception) {
            }
        }.apply { isDaemon = true; name = "server-warm" }.start()
    }

    // --- the whole listings the library cache holds (LibraryLoader's kinds) ---

    @Suppress("UNCHECKED_CAST")
    private fun fetchAlbums(): List<Subsonic.Album> = LibraryLoader(this, 2)() as List<Subsonic.Album>

    @Suppress("UNCHECKED_CAST")
    private fun fetchArtists(): List<Subsonic.Artist> = LibraryLoader(this, 3)() as List<Subsonic.Artist>

    @Suppress("UNCHECKED_CAST")
    private fun fetchSongs(): List<Subsonic.Song> = LibraryLoader(this, 0)() as List<Subsonic.Song>

    // --- covers the page shows (server-cover) ---

    /** The saved server; its [Account.id] keeps the covers of two servers apart. */
    fun currentServer(): Account? = getServerConfig()

    // The names the settings form and the library refresher use.
    /** The saved account, its password decrypted; null when none is set up. */
    fun savedCredentials(): Account? = getServerConfig()
    /** The server's albums (kept for the day, as the library lists them). */
    fun loadLibrary(): List<Subsonic.Album> = listAlbums()
    /** The songs matching [query] ("" for all of them), asked of the server again. */
    suspend fun refresh(query: String): List<Subsonic.Song> = search(query)

    /** Covers kept in cache/server-covers. */
    val coverCache by lazy { ImageCache(File(context.cacheDir, "server-covers")) }

    /** An item's cover at 300 px, as the server sends it; null when there is none. */
    fun fetchCover(itemId: String): ByteArray? = getCoverArtUrl(300, itemId)?.let { downloadBytes(it) }

    /** The Subsonic call [method] off the main thread. */
    suspend fun requestSuspending(method: String): JSONObject = suspendCoroutineUninterceptedOrReturn<Any?> { request(method, it) } as JSONObject

    /** [requestSuspending] in its frame, OwnerCoroutine, which re-enters it on resume. */
    fun request(method: String?, continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? OwnerCoroutine)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: OwnerCoroutine(this, coroutines.Continuation.of(continuation))
        if (frame.label != 0) return resumed(frame.result)
        frame.`L$0` = this
        frame.`L$1` = method
        frame.label = 1
        return runIn(frame) { call(method!!) }
    }

    companion object {
        @JvmStatic
        fun parseAlbum(s: JSONObject): Subsonic.Album {
            val id = s.optString("id")
            // If "name" is empty, "title" is used instead.
            val name = s.optString("name").ifEmpty { s.optString("title") }
            return Subsonic.Album(id, name, s.optString("artist"), parseCoverArt(s))
        }

        @JvmStatic
        fun parseCoverArt(s: JSONObject): String? = s.optString("coverArt").takeIf { it.isNotEmpty() }

        /** Decodes a song entry into a [Subsonic.Song]. Returns null for directories and videos. */
        @JvmStatic
        fun parseSong(s: JSONObject): Subsonic.Song? {
            val id = s.optString("id")
            // Entries without an id, directories and videos are dropped.
            if (id.isEmpty() || s.optBoolean("isDir") || s.optBoolean("isVideo")) return null

            return Subsonic.Song(
                id = id,
                title = s.optString("title").ifEmpty { id },
                artist = s.optString("artist"),
                album = s.optString("album"),
                seconds = s.optDouble("duration", 0.0),
                cover = parseCoverArt(s),
                suffix = s.optString("suffix")
            )
        }

        /** Objects stored under [key], whether a single object or an array of them. */
        @JvmStatic
        fun optObjectList(key: String, obj: JSONObject?): List<JSONObject> {
            val value = obj?.opt(key) ?: return emptyList()
            // Array items that are not objects are skipped. A lone object is wrapped so callers always
            // get a list.
            if (value is JSONArray) return (0 until value.length()).mapNotNull { value.optJSONObject(it) }
            if (value is JSONObject) return listOf(value)
            return emptyList()
        }

        /** The names the library loader and the page fetcher give these helpers and the blocking call. */
        fun jsonObjects(key: String, obj: JSONObject?): List<JSONObject> = optObjectList(key, obj)

        fun imageId(s: JSONObject): String? = parseCoverArt(s)

        @JvmStatic
        fun requestResponse(client: MediaServerClient, method: String, params: Map<String, String>, mask: Int): JSONObject =
            client.request(method, params)

        @Volatile
        var instance: MediaServerClient? = null

        fun get(context: Context): MediaServerClient =
            instance ?: synchronized(this) {
                // Only the application context is kept, so the singleton never holds an Activity.
                // The second null check stops two threads from each creating an instance.
                instance ?: MediaServerClient(context.applicationContext).also { instance = it }
            }
    }
}

/** The server an account is on, as the library cache tells servers apart: kind, address, user and user id. */
val Account.id: String get() = "$kind|$url|$user|$userId"
