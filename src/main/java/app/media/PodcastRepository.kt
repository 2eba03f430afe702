package app.media

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Xml
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.xmlpull.v1.XmlPullParser
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.StringReader
import java.net.URLEncoder
import java.util.Collections
import java.util.concurrent.TimeUnit

/** Podcasts: search (iTunes), feeds and their episodes, and the player of the episode being heard. */
class PodcastRepository(@JvmField val context: Context) {
    @JvmField var client: OkHttpClient = OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build()
    @JvmField val handler = Handler(Looper.getMainLooper())
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val cache = java.util.concurrent.ConcurrentHashMap<String, Pair<Long, List<ChartShow>>>()
    val inFlight: MutableSet<String> = Collections.synchronizedSet(HashSet())
    @Suppress("UNCHECKED_CAST")
    val cacheFile = lazy(PodcastStorage(this, 0)) as Lazy<File>
    @JvmField var player: ExoPlayer? = null
    @JvmField var listener: ErrorCallback? = null
    var callback: ErrorCallback?
        get() = listener
        set(value) { listener = value }
    var url: String? = null
    @JvmField var title: String? = null
    @JvmField var position = 0.0
    @JvmField var duration = 0.0
    /** Whether the episode plays (the posted ticker's name for it). */
    @JvmField var active = false
    var playing: Boolean
        get() = active
        set(value) { active = value }
    /** Reports the position twice a second while an episode plays, and saves it. */
    val ticker: Runnable = object : Runnable {
        override fun run() {
            val current = player ?: return
            position = current.currentPosition / 1000.0
            if (current.duration > 0) duration = current.duration / 1000.0
            callback?.invoke(PlaybackState2(position, duration, playing, liveTitle = title))
            if (playing) {
                savePosition()
                handler.postDelayed(this, 500L)
            }
        }
    }

    val httpClient: OkHttpClient get() = client
    var onState: ErrorCallback?
        get() = callback
        set(value) { callback = value }
    val liveTitle: String? get() = title

    private val prefsLazy = lazy(PodcastStorage(this, 1))
    fun prefs(): SharedPreferences = prefsLazy.value as SharedPreferences

    /** Covers the page shows (podcast-cover), kept in cache/podcast-covers; fetched by URL and scaled to 300 px. */
    val coverCache by lazy { PodcastStorage(this, 2)() as ImageCache }
    fun fetchCover(url: String): ByteArray? = fetchBytes(url)
    fun scaleCover(bytes: ByteArray): ByteArray? = app.collections.LambdaAdapter(11, this)(bytes) as ByteArray?

    /** Keeps where the episode is, under the hash of its URL, so it resumes there. */
    fun savePosition() {
        val key = url ?: return
        prefs().edit().putFloat("podcast_pos_" + key.hashCode(), position.toFloat()).apply()
    }

    fun stop() {
        handler.removeCallbacks(ticker)
        if (playing) savePosition()
        playing = false
        player?.stop()
        player?.release()
        player = null
    }

    /**
     * Answers request(podcast/...): without a kind the podcast home (FeedSuspendTask case 9: the last search again, else
     * the followed shows), search by title or author, and a show's episodes.
     */
    suspend fun browse(params: Map<String, Any?>): ApiResult = suspendCoroutineUninterceptedOrReturn<Any?> { fetch(params, it) } as ApiResult

    /** [browse] in its frame, RnCallContinuation, which re-enters it on resume. */
    fun fetch(params: Map<String, Any?>?, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
        val frame = (continuation as? RnCallContinuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: RnCallContinuation(this, coroutines.Continuation.of(continuation))
        if (frame.label != 0) return resumed(frame.result)
        frame.repository = this
        frame.label = 1
        return runIn(frame) { answer(params!!) }
    }

    private suspend fun answer(params: Map<String, Any?>): ApiResult = when (params["kind"] as? String ?: "home") {
        "home" -> suspendCoroutineUninterceptedOrReturn<Any?> { app.ui.feed.FeedSuspendTask(this, null, 9).invoke(null, it) } as ApiResult
        "search", "author" -> {
            query = params["query"] as? String ?: ""
            fetchEpisodes(params["query"] as? String ?: "", params["kind"] == "author" || params["byArtist"] == true) as ApiResult
        }
        "episodes" -> {
            val feed = params["feedUrl"] as? String
            if (feed == null) FailureResult(localized("Podcast non disponibile", "Show unavailable", "Podcast niet beschikbaar"))
            else withContext(Dispatchers.IO) {
                val loader = PodcastLoader(null, feed, params["title"] as? String ?: "", params["image"] as? String, this@PodcastRepository)
                kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { loader.invoke(this, it) } as ApiResult
            }
        }
        "charts" -> {
            @Suppress("UNCHECKED_CAST")
            val shows = ShowsLoader(this, params["genre"] as? String ?: "", 1).run() as List<ChartShow>
            if (shows.isEmpty()) FailureResult(localized("Classifica non disponibile", "Charts unavailable", "Hitlijst niet beschikbaar"))
            else ItemsGroup(localized("Classifica", "Top podcasts", "Toplijst"), shows.map {
                MenuItem(it.name, mapOf<String, Any?>("source" to "podcast", "kind" to "episodes", "feedUrl" to it.feed, "title" to it.name, "image" to it.image), it.artist, imageKey(it.image))
            })
        }
        else -> FailureResult("Unknown request")
    }

    /**
     * The top shows of the chart [chartId] (a genre id, or "" for all) in the app's country: the
     * chart's ids, looked up for their feeds, kept in memory and in [cacheFile].
     */
    suspend fun loadShows(chartId: String): List<ChartShow> = withContext(Dispatchers.IO) {
        val country = AppLocale.country.ifEmpty { "us" }.lowercase(java.util.Locale.ROOT)
        val genre = if (chartId.isEmpty()) "" else "/genre=" + URLEncoder.encode(chartId, "UTF-8")
        // The chart is asked for as PodcastCoroutine 13 asks (a second and third call start when the first is slow or fails).
        val entries = (kotlinx.coroutines.coroutineScope(app.podcast.PodcastCoroutine(this@PodcastRepository, "https://itunes.apple.com/$country/rss/toppodcasts/limit=50$genre/json", 13)) as String?)
            ?.let { runCatching { org.json.JSONObject(it).getJSONObject("feed").optJSONArray("entry") }.getOrNull() }
            ?: return@withContext emptyList<ChartShow>()
        val ids = (0 until entries.length()).mapNotNull { i ->
            val entry = entries.optJSONObject(i) ?: return@mapNotNull null
            val id = entry.optJSONObject("id")?.optJSONObject("attributes")?.optString("im:id").orEmpty()
            if (id.isEmpty()) null
            else Triple(id, entry.optJSONObject("im:name")?.optString("label").orEmpty(), entry.optJSONObject("im:artist")?.optString("label").orEmpty())
        }
        val shows = ItunesPodcastLookup(this@PodcastRepository, country).loadPodcasts(ids)
        if (shows.isNotEmpty()) {
            val now = System.currentTimeMillis()
            cache[chartId] = now to shows
            synchronized(cacheFile) {
                val all = runCatching { org.json.JSONObject(cacheFile.value.readText()) }.getOrDefault(org.json.JSONObject())
                all.put(chartId, org.json.JSONObject().put("at", now).put("shows", org.json.JSONArray(shows.map {
                    org.json.JSONObject().put("id", it.id).put("name", it.name).put("artist", it.artist ?: "").put("feed", it.feed)
                        .put("image", it.image ?: "").put("genreId", it.genreId ?: "").put("genre", it.genre ?: "")
                })))
                cacheFile.value.writeText(all.toString())
            }
        }
        shows
    }

    /** The body of [url] as text, null when it cannot be fetched. */
    fun fetchText(url: String): String? = runCatching {
        client.newCall(Request.Builder().url(url).build()).execute().use { if (it.isSuccessful) it.body?.string() else null }
    }.getOrNull()

    /** The episodes of an RSS feed, newest first as the feed lists them. */
    fun parse(body: String, show: String): List<Episode> {
        val episodes = ArrayList<Episode>()
        val parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(StringReader(body))
        var channelImage: String? = null
        var showTitle = show
        var item: HashMap<String, String>? = null
        var tag = ""
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                    tag = parser.name
                    when (tag) {
                        "item" -> item = HashMap()
                        "enclosure" -> item?.set("url", parser.getAttributeValue(null, "url") ?: "")
                        "itunes:image" -> (parser.getAttributeValue(null, "href"))?.let { if (item != null) item["image"] = it else if (channelImage == null) channelImage = it }
                    }
                }
                XmlPullParser.TEXT -> {
                    val text = parser.text.trim()
                    if (text.isNotEmpty()) {
                        val current = item
                        if (current != null) current[tag] = (current[tag] ?: "") + text
                        else if (tag == "title" && show.isEmpty()) showTitle = text
                        else if (tag == "url" && channelImage == null) channelImage = text
                    }
                }
                XmlPullParser.END_TAG -> {
                    if (parser.name == "item") {
                        val current = item
                        val url = current?.get("url")
                        if (current != null && !url.isNullOrEmpty()) {
                            episodes.add(Episode(current["title"] ?: url, url, parseDuration(current["itunes:duration"]), showTitle,
                                current["image"] ?: channelImage, null, current["description"] ?: "", current["itunes:author"] ?: "", channelImage))
                        }
                        item = null
                    }
                    tag = ""
                }
            }
        }
        return episodes
    }

    // Members the posted tasks read: DelayedTask's ticker (kind 21) and DispatchRunnable's cover (kind 12).
    @JvmField var tickCount = 0
    val currentUrl: String? get() = url
    /** The current item's kind and cover address, reported with its cover. */
    var kind: String? = null
    var artwork: String? = null

    fun reportProgressToBackend() = savePosition()

    /** The last artwork fetched: its URL and its downscaled bytes. */
    var artworkCache: Pair<String, ByteArray>? = null
    /** Shows matching [query] (by author when [byArtist]), as browse's search answers them. */
    @JvmName("fetchEpisodesSuspending")
    suspend fun fetchEpisodes(query: String, byArtist: Boolean): Any =
        suspendCoroutineUninterceptedOrReturn<Any?> { fetchEpisodes(query, byArtist, it) }!!

    /** [fetchEpisodes] in its frame, PagingContinuation, which keeps the query and re-enters it on resume. */
    fun fetchEpisodes(query: String?, byArtist: Boolean, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
        val frame = (continuation as? PagingContinuation)?.takeIf { it.state and Int.MIN_VALUE != 0 }?.also { it.state -= Int.MIN_VALUE }
            ?: PagingContinuation(this, f7.ContinuationImpl.of(continuation))
        if (frame.state != 0) return resumed(frame.result)
        frame.query = query
        frame.flag = byArtist
        frame.state = 1
        return runIn(frame) { withContext(Dispatchers.IO) { PodcastSearch(query!!, byArtist, this@PodcastRepository)() } }
    }

    /** The last podcast search asked for. */
    @Volatile var query = ""

    /** The search for [query], answered through [completion] (the feed's suspend block, case 9). */
    fun load(query: String, completion: kotlin.coroutines.Continuation<Any?>): Any? = load(this, query, completion)

    companion object {
        /** The podcast search the user made last, or "" before any. */
        @JvmStatic fun currentQuery(): String = IpodWebBridge.instance?.podcast?.query ?: ""

        /** The feeds offered without a search: the followed shows, by feed address. */
        @JvmStatic val feeds: List<Pair<String, catalog.PodcastFeed>>
            get() = IpodWebBridge.instance?.followedPodcasts().orEmpty().map { (url, title) -> url to catalog.PodcastFeed(title, url) }

        /** A chart's show as a browse row that opens its episodes. */
        @JvmStatic fun toMediaItem(show: ChartShow) = MenuItem(
            label = show.name,
            request = mapOf("source" to "podcast", "kind" to "episodes", "feedUrl" to show.feed, "title" to show.name) +
                (if (show.image != null) mapOf("image" to show.image) else emptyMap()),
            artist = show.artist,
            artwork = imageKey(show.image),
        )

        /** The page's address for a podcast cover, served (and cached) by the web view client. */
        @JvmStatic
        fun imageKey(url: String?): String? =
            url?.let { "https://appassets.androidplatform.net/studio/podcast-cover?url=" + URLEncoder.encode(it, "UTF-8") }

        @JvmStatic
        fun artworkUrl(url: String?): String? = imageKey(url)

        @JvmStatic
        fun parseEpisodes(repository: PodcastRepository, body: String, show: String): ArrayList<Episode> = ArrayList(repository.parse(body, show))

        /** "1:02:03", "62:03" or "3723" as seconds; 0 when unknown. */
        fun parseDuration(text: String?): Double =
            text?.trim()?.split(':')?.mapNotNull { it.toDoubleOrNull() }?.fold(0.0) { total, part -> total * 60 + part } ?: 0.0

        /** The image scaled so its longer side is at most [size] px, as JPEG. */
        @JvmStatic
        fun downscale(size: Int, bytes: ByteArray): ByteArray? {
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
            val scale = minOf(1f, size.toFloat() / maxOf(bitmap.width, bitmap.height))
            val scaled = if (scale < 1f) Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true) else bitmap
            return ByteArrayOutputStream().also { scaled.compress(Bitmap.CompressFormat.JPEG, 85, it) }.toByteArray()
        }

        @JvmStatic
        fun resize(size: Int, bytes: ByteArray): ByteArray? = downscale(size, bytes)

        @JvmStatic
        fun parseResponse(repository: PodcastRepository, body: String, show: String): ArrayList<Episode> = parseEpisodes(repository, body, show)

        /** The podcast home's search for [query] in its frame, ListContinuation, which re-enters it on resume. */
        @JvmStatic
        fun load(repository: PodcastRepository, query: String?, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
            val frame = (continuation as? ListContinuation)?.takeIf { it.value and Int.MIN_VALUE != 0 }?.also { it.value -= Int.MIN_VALUE }
                ?: ListContinuation(repository, coroutines.Continuation.of(continuation))
            if (frame.value != 0) return resumed(frame.result)
            frame.url = repository
            frame.name = query
            frame.value = 1
            return runIn(frame) { repository.browse(mapOf("kind" to "search", "query" to query)) }
        }
    }
}

/** The bytes of [url], null when it cannot be fetched. */
fun PodcastRepository.fetchBytes(url: String): ByteArray? = runCatching {
    client.newCall(Request.Builder().url(url).build()).execute().use { if (it.isSuccessful) it.body?.bytes() else null }
}.getOrNull()

typealias PodcastSource = PodcastRepository
typealias PodcastPlayerListener = PlayerListener3
