/*
 * Browses and plays internet radio: station lists come from the radio-browser directory mirrors,
 * with a per-country cache in SharedPreferences and a bundled catalog as the offline fallback, and
 * streams play through one lazily built ExoPlayer. loadItems dispatches page requests by their
 * "kind" to favourites, recents, search, genre, a country's stations or the country menu, and
 * every directory request goes through fetchUrl, which rotates the mirrors and stays silent for
 * two minutes after all of them fail. Playback state (streamUrl, title, stopped, retryCount) is
 * shared by the player listener, the main-thread Handler tasks and scheduleReconnect, which backs
 * off along RECONNECT_DELAYS until it gives up. release tears down the tasks, the network
 * callback, the player and the audio effects, and resets that state.
 */
package app.media

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import java.net.URLEncoder
import java.text.Collator
import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * The reconnect, stall and network tasks all run on the main looper through handler and call
 * startPlayback, so the player is reopened from that thread; the station fetches run on
 * Dispatchers.IO or on scope.
 */
class RadioSource(private val context: Context) {

    /**
     * Base client with 10 s connect and read timeouts; searchClient is derived from it, so both
     * share its connection pool and settings.
     */
    @JvmField val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    /**
     * Lazy, so the "radio" preferences file is opened only on the first read or write through
     * prefs.
     */
    private val prefsLazy = lazy { context.getSharedPreferences("radio", Context.MODE_PRIVATE) }

    /**
     * Main-looper handler that runs reconnectTask, stallTask, networkTask and stopTask;
     * cancelPending removes the first three and release also removes stopTask and pendingStart.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())

    // Mirror della directory radio-browser, provati a rotazione.
    private val hosts = listOf(
        "https://de1.api.radio-browser.info/json",
        "https://de2.api.radio-browser.info/json",
        "https://fi1.api.radio-browser.info/json",
        "https://all.api.radio-browser.info/json",
    )

    /**
     * Index into hosts of the mirror that last returned a usable body; fetchUrl starts its round
     * there. It is volatile because fetchUrl runs on IO threads.
     */
    @Volatile private var searchIndex = 0
    /**
     * Time at which a whole round of mirrors failed; for 120 s after it fetchUrl returns null at
     * once. Zero means no round has failed yet.
     */
    @Volatile private var lastFailedAt = 0L

    /**
     * callTimeout caps each whole call, connect and read included, at 6 s, so one round over the
     * four mirrors lasts at most about 24 s.
     */
    private val searchClient: OkHttpClient = client.newBuilder().callTimeout(6, TimeUnit.SECONDS).build()

    /**
     * Thirty; it is read through defaultScore and limit, while the directory paths ask for 150 or
     * 80 stations.
     */
    private val defaultStationCount = 30

    /**
     * Sent as the User-Agent header on every directory request made by fetchUrl.
     */
    private val userAgent = "Stonepod/1.0 (player.example)"

    /**
     * release frees its enhancer and equalizer, nulls them and sets sessionId back to 0.
     */
    val audioEffects = AudioEffectsManager(context)

    /**
     * Last offline fallback, keyed by two-letter country code: offlineStations turns these into
     * tracks only when the bundled catalog has no rows for that code, using each url as the id as
     * well and the third field as the country label.
     */
    @JvmField internal val stationsByCountry: Map<String, List<RadioStation>> = mapOf(
        "IT" to listOf(
            RadioStation("Rai Radio 1",        "http://icestreaming.rai.it/1.mp3",  "Italia"),
            RadioStation("Rai Radio 2",        "http://icestreaming.rai.it/2.mp3",  "Italia"),
            RadioStation("Rai Radio 3",        "http://icestreaming.rai.it/3.mp3",  "Italia"),
            RadioStation("Radio Deejay",       "https://4c4b867c89244861ac216426883d1ad0.msvdn.net/radiodeejay/radiodeejay/master.m3u8", "Italia"),
            RadioStation("RTL 102.5",          "https://dd782ed59e2a4e86aabf6fc508674b59.msvdn.net/live/S97044836/tTBFLAaMpXsB/playlist.m3u8", "Italia"),
            RadioStation("Radio 105",          "http://icecast.unitedradio.it/Radio105.mp3", "Italia"),
            RadioStation("Virgin Radio Italia","http://icecast.unitedradio.it/Virgin.mp3",   "Italia"),
            RadioStation("Radio Italia",       "https://radioitaliasmi.akamaized.net/hls/live/2093120/RISMI/master.m3u8", "Italia"),
            RadioStation("RDS",                "http://icstream.rds.radio/rds",              "Italia"),
            RadioStation("Radio Kiss Kiss",    "https://kisskiss.fluidstream.eu/KissKiss.mp3", "Italia"),
            RadioStation("Radio 24",           "http://shoutcast2.radio24.it:8000/;",        "Italia"),
            RadioStation("m2o",                "https://4c4b867c89244861ac216426883d1ad0.msvdn.net/radiom2o/radiom2o/master.m3u8", "Italia"),
            RadioStation("Radio Capital",      "https://4c4b867c89244861ac216426883d1ad0.msvdn.net/radiocapital/radiocapital/master.m3u8", "Italia"),
            RadioStation("Radio Monte Carlo",  "http://icecast.unitedradio.it/RMC.mp3",      "Italia"),
            RadioStation("R101",               "http://icecast.unitedradio.it/R101.mp3",     "Italia"),
            RadioStation("Radio Subasio",      "https://stream.radiosubasio.it/subasio.mp3", "Italia"),
        ),
        "NL" to listOf(
            RadioStation("Radio 538",     "https://playerservices.streamtheworld.com/api/livestream-redirect/RADIO538.mp3", "Paesi Bassi"),
            RadioStation("Qmusic",        "https://playerservices.streamtheworld.com/api/livestream-redirect/QMUSIC.mp3",  "Paesi Bassi"),
            RadioStation("Radio Veronica","https://playerservices.streamtheworld.com/api/livestream-redirect/VERONICA.mp3","Paesi Bassi"),
            RadioStation("Sky Radio",     "https://playerservices.streamtheworld.com/api/livestream-redirect/SKYRADIO.mp3","Paesi Bassi"),
            RadioStation("Sublime",       "https://playerservices.streamtheworld.com/api/livestream-redirect/SUBLIME.mp3", "Paesi Bassi"),
            RadioStation("Radio 10",      "https://playerservices.streamtheworld.com/api/livestream-redirect/RADIO10.mp3", "Paesi Bassi"),
            RadioStation("BNR Nieuwsradio","https://playerservices.streamtheworld.com/api/livestream-redirect/BNR.mp3",   "Paesi Bassi"),
            RadioStation("100% NL",       "https://stream.100p.nl/100pctnl.mp3",                                          "Paesi Bassi"),
            RadioStation("NPO Radio 1",   "https://icecast.omroep.nl/radio1-bb-mp3",                                      "Paesi Bassi"),
            RadioStation("NPO Radio 2",   "https://icecast.omroep.nl/radio2-bb-mp3",                                      "Paesi Bassi"),
            RadioStation("NPO 3FM",       "https://icecast.omroep.nl/3fm-bb-mp3",                                         "Paesi Bassi"),
        ),
        "US" to listOf(
            RadioStation("KEXP 90.3",     "https://kexp-mp3-128.streamguys1.com/kexp128.mp3",                             "Stati Uniti"),
            RadioStation("Z100",          "https://playerservices.streamtheworld.com/api/livestream-redirect/Z100FM.mp3",  "Stati Uniti"),
            RadioStation("KROQ",          "https://playerservices.streamtheworld.com/api/livestream-redirect/KROQFM.mp3",  "Stati Uniti"),
            RadioStation("KIIS FM",       "https://playerservices.streamtheworld.com/api/livestream-redirect/KIISFMAAC.aac","Stati Uniti"),
            RadioStation("KISS FM LA",    "https://playerservices.streamtheworld.com/api/livestream-redirect/KAMPFM.mp3",  "Stati Uniti"),
            RadioStation("HOT 97",        "https://playerservices.streamtheworld.com/api/livestream-redirect/HOT97FM.mp3", "Stati Uniti"),
            RadioStation("WNYC FM",       "https://fm939.wnyc.org/wnycfm",                                                "Stati Uniti"),
            RadioStation("NPR 24",        "https://stream.npr.org/800/24h.mp3",                                           "Stati Uniti"),
            RadioStation("WBEZ Chicago",  "https://stream.wbez.org/wbez.mp3",                                             "Stati Uniti"),
            RadioStation("WWOZ New Orleans","https://wwoz-sc.streamguys1.com/wwoz-hi.mp3",                                 "Stati Uniti"),
            RadioStation("SomaFM Groove Salad","https://ice1.somafm.com/groovesalad-128-mp3",                               "Stati Uniti"),
            RadioStation("WFMU",          "https://stream.wfmu.org/freeform-128k",                                       "Stati Uniti"),
        ),
    )

    /**
     * SupervisorJob keeps one failing background refresh from cancelling the others; the jobs run
     * on Dispatchers.IO.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // Paesi gia' rinfrescati in background durante questa sessione (per non martellare la rete).
    private val refreshing: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet<String>())

    /** The countries already fetched in the background, and how many stations a list shows at first, as the background jobs name them. */
    internal val directoryIndex: MutableSet<Any?> @Suppress("UNCHECKED_CAST") get() = refreshing as MutableSet<Any?>
    /**
     * Reads defaultStationCount, so it is always 30.
     */
    internal val defaultScore: Int get() = defaultStationCount

    // Catalogo statico delle stazioni (paesi + stazioni per paese), usato offline.
    private val catalogLazy = lazy { RadioCatalog.json() }

    // Frammenti di host tipici di flussi con pubblicita' inserita: penalizzati nel punteggio.
    private val adHosts = listOf(
        "adswizz", "tritondigital", "streamtheworld", "playerservices", "mediamond",
        "ad.", "ads.", "adstitch", "revma", "msvdn",
    )

    /**
     * Posted by scheduleReconnect; stopped and streamUrl are checked again when it runs, because
     * release or a pause can change them during the delay. It leaves retryCount alone, so the
     * backoff keeps climbing until STATE_READY resets it.
     */
    private val reconnectTask = Runnable {
        if (!stopped && streamUrl != null) startPlayback()
    }

    /**
     * Turns a stalled stream into a reconnect through the backoff, with "flusso bloccato" as the
     * logged reason; cancelPending removes it.
     */
    internal val stallTask = Runnable {
        scheduleReconnect("flusso bloccato")
    }

    /**
     * Posted when the default network switches; it zeroes retryCount so reopening on the new
     * network starts the backoff afresh instead of spending retries.
     */
    private val networkTask = Runnable {
        if (!stopped && streamUrl != null) {
            retryCount = 0
            startPlayback()
        }
    }

    /**
     * Non-null only while a callback is registered; registerNetworkCallback returns early in that
     * case and release unregisters and clears it.
     */
    var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * Last default network reported; it is reset to null when registering, so the first
     * onAvailable only records a network and does not reopen the stream.
     */
    var currentNetwork: Network? = null

    /**
     * Receives every PlaybackState2 snapshot: playing and buffering flags from notifyState,
     * buffering while a reconnect waits, and the error once scheduleReconnect gives up.
     */
    var onStateListener: PlayerActionHandler? = null
    var onChange: PlayerActionHandler? = null

    /**
     * Built on the first startPlayback and reused for every reopening; release stops it, releases
     * it and sets it back to null.
     */
    var player: ExoPlayer? = null

    // URL correntemente in riproduzione.
    var streamUrl: String? = null
    /**
     * Exposed as request and station; release clears it.
     */
    var currentTrack: Map<String, *>? = null
    var title: String? = null        // titolo corrente
    /**
     * Passed to onStateListener with each notifyState snapshot and exposed as streamArtist.
     */
    @JvmField var artwork: ByteArray? = null
    /**
     * While true, reconnectTask and networkTask do nothing and scheduleReconnect returns at once;
     * exposed as paused, and release sets it back to false.
     */
    var stopped = false
    /**
     * Index of the next delay in RECONNECT_DELAYS; it returns to 0 on STATE_READY, on a network
     * switch and in release.
     */
    var retryCount = 0
    /** Runs when the stream has buffered too long (PlayerListener): it is opened again. */
    var stopTask: Runnable = Runnable { scheduleReconnect("buffering") }
    /** The state ticker PlayerListener starts once the stream is ready (DelayedTask 22). */
    var pendingStart: Runnable? = null
    /**
     * Read-only view of onStateListener.
     */
    val stateListener: PlayerActionHandler? get() = onStateListener

    /**
     * Attached only when the player is built, so one ExoPlayer carries exactly this listener.
     */
    private val playerListener = object : Player.Listener {
        // Every batch of player events pushes a fresh state snapshot, so the listener sees play,
        // pause and buffering changes without separate hooks.
        override fun onEvents(p: Player, e: Player.Events) = notifyState()
        // Once playback is requested, queued reconnect, stall and network tasks are removed so
        // none of them reopens a stream that is already going to play.
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            if (playWhenReady) cancelPending()
        }
        // An empty or missing title from the stream metadata becomes null rather than an empty
        // string.
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            // Titolo dai metadati del flusso
            title = mediaItem?.mediaMetadata?.title?.toString()?.takeIf { it.isNotEmpty() }
            notifyState()
        }
        // Every player error, whatever its code, goes into the same backoff; the error code name
        // only appears in the log reason.
        override fun onPlayerError(error: PlaybackException) {
            scheduleReconnect("errore player ${error.errorCodeName}")
        }
        // READY zeroes retryCount, so the next failure starts again at 500 ms; ENDED on a live
        // stream is treated as a failure and reconnects; other states change nothing here.
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> { retryCount = 0 }
                Player.STATE_ENDED -> scheduleReconnect("flusso concluso")
            }
        }
    }

    companion object {
        /** Stores [stations] loaded in the background under [key], as a country's list is kept. */
        @JvmStatic fun putEntries(source: RadioSource, key: String, stations: List<*>) =
            source.saveCountryStations(key, stations.filterIsInstance<SourceTrack>())

        // 500ms, 1s, 2s, 4s, 8s, poi 10 volte 10s
        private val RECONNECT_DELAYS = longArrayOf(500, 1000, 2000, 4000, 8000) + LongArray(10) { 10000 }

        /** The reconnect delays, under the name the startup tasks read. */
        @JvmField val offsets = RECONNECT_DELAYS

        /** Codici paese a due lettere (al massimo 60, piu' IT e il paese corrente); null se troppo pochi. */
        fun buildCountryMap(current: String, countries: List<Pair<String, String>>): LinkedHashMap<String, String>? {
            // The map keeps insertion order, so the first name seen for a code wins and the
            // entries follow the input order.
            val map = LinkedHashMap<String, String>()
            for ((code, name) in countries) {
                // Only two-letter codes pass; after 60 entries only IT and the current country can
                // still enter. Example: with 70 entries and current "NL" at position 65, the map
                // holds the first 60 codes plus NL, 61 in all. An empty name is replaced by the
                // code itself.
                if (code.length == 2 && (map.size < 60 || code == "IT" || code == current)) {
                    map.putIfAbsent(code, if (name.isEmpty()) code else name)
                }
            }
            // IT is always present; if the input lacked it, it is added under the name "Italy".
            map.putIfAbsent("IT", "Italy")
            // Fewer than four entries counts as unusable and gives null, so the caller moves to
            // its next source; an empty input leaves only IT, size 1, and returns null.
            return if (map.size > 3) map else null
        }

        /**
         * Builds the country menu with labels in the app language, falling back to the given name
         * when the platform has no localized name for the code.
         */
        fun countryMenuItems(countries: LinkedHashMap<String, String>, current: String): ArrayList<MenuItem> {
            val locale = Locale.forLanguageTag(AppLocale.languageTag())
            val named = ArrayList<Pair<String, String>>(countries.size)
            for ((code, name) in countries) {
                // getDisplayCountry returns the code itself when it has no name for it, which is
                // why a result equal to the code is treated as missing.
                val displayName = Locale("", code).getDisplayCountry(locale)
                named.add(code to if (!displayName.isBlank() && displayName != code) displayName else name)
            }
            val collator = Collator.getInstance(locale)
            // PRIMARY strength ignores case and accents when ordering, so a name starting with an
            // accented letter sorts beside its plain letter.
            collator.strength = Collator.PRIMARY
            // il paese corrente in testa, poi in ordine alfabetico
            val sorted = named.sortedWith(
                compareBy<Pair<String, String>> { if (it.first == current) 0 else 1 }.thenBy(collator) { it.second }
            )
            val items = ArrayList<MenuItem>(sorted.size)
            for ((code, name) in sorted) {
                // Each item carries the params loadItems reads back: kind "stations" with this
                // country code.
                items.add(MenuItem(name, mapOf("source" to "radio", "kind" to "stations", "country" to code)))
            }
            return items
        }

        /**
         * Name of the code in the app language, or the code unchanged when the platform gives a
         * blank name.
         */
        fun countryName(code: String): String {
            val displayName = Locale("", code).getDisplayCountry(Locale.forLanguageTag(AppLocale.languageTag()))
            if (displayName.isBlank()) return code
            return displayName
        }

        /**
         * Country of the first system locale, uppercased; an empty string when that locale is null
         * or has no country.
         */
        fun systemCountry(): String {
            val locale = Resources.getSystem().configuration.locales.get(0)
            return locale?.country?.uppercase(Locale.ROOT) ?: ""
        }

        // Identita' della stazione: stesso stream / stessa id / stesso titolo = stessa stazione.
        fun isSameStation(first: SourceTrack, second: SourceTrack): Boolean {
            // Checks the stream url, then the id, then the title trimmed and lowercased; empty
            // values never match, so two tracks without a url do not match on url. Example: "
            // Radio X" and "radio x" count as the same station.
            if (first.streamUrl.isNotEmpty() && first.streamUrl == second.streamUrl) return true
            if (first.id.isNotEmpty() && first.id == second.id) return true
            val key = first.title.trim().lowercase(Locale.ROOT)
            return key.isNotEmpty() && key == second.title.trim().lowercase(Locale.ROOT)
        }

        /** Stazione del catalogo statico: [titolo, url, id, paese, album]. */
        @JvmStatic
        fun parseStation(code: String, array: JSONArray): SourceTrack? {
            // Rows whose url does not start with "http" give null and are dropped by the callers.
            val url = array.optString(1)
            if (!url.startsWith("http")) return null
            val id = array.optString(2)
            val title = array.optString(0).trim()
            // The stored country is kept only when longer than two characters; a bare code or an
            // empty field is replaced by the localized name of the catalog key.
            val country = array.optString(3).takeIf { it.length > 2 } ?: countryName(code)
            val album = array.optString(4)
            // The row's fifth field becomes the album; stationsByGenre's offline filter looks for
            // the genre in that same field.
            return SourceTrack("radio", id, url, title, country, album)
        }
    }

    /**
     * Dispatches on params["kind"], "countries" when missing; an empty list gives a FailureResult
     * with a localized message and an unknown kind gives a FailureResult naming it.
     */
    suspend fun loadItems(params: Map<String, *>): ActionResult {
        return when (val kind = params["kind"] as? String ?: "countries") {
            "favorites" -> {
                // Favourites come back in their stored order.
                val list = loadTracks("radio.favorites")
                if (list.isEmpty()) FailureResult(localized("Ancora nessuna preferita", "No favourites yet", "Nog geen favorieten"))
                else Songs(localized("Preferite", "Favourites", "Favorieten"), list)
            }
            "search" -> {
                // A missing query becomes an empty string, which searchStations answers with an
                // empty list, so the page shows "No stations".
                val query = params["query"] as? String ?: ""
                // Goes through the suspending lookupItem, which ends in searchStations: the
                // directory first, then the bundled catalog.
                val results = lookupItem(query)
                if (results.isEmpty()) FailureResult(localized("Nessuna stazione", "No stations", "Geen zenders"))
                else Songs(localized("Radio", "Radio", "Radio"), results)
            }
            "genre" -> {
                // A missing tag becomes an empty string, and the page title is the tag with its
                // first letter uppercased.
                val tag = params["tag"] as? String ?: ""
                val list = stationsByGenre(tag)
                if (list.isEmpty()) FailureResult(localized("Nessuna stazione", "No stations", "Geen zenders"))
                else Songs(tag.replaceFirstChar { it.uppercase() }, list)
            }
            "recents" -> {
                // Keeps the first occurrence of each station by isSameStation; the scan is
                // quadratic, comparing each track with all kept ones.
                val deduped = ArrayList<SourceTrack>()
                for (track in loadTracks("radio.recents")) {
                    // mantieni la prima occorrenza
                    if (deduped.none { isSameStation(it, track) }) deduped.add(track)
                }
                if (deduped.isEmpty()) FailureResult(localized("Niente ascoltato finora", "Nothing played yet", "Nog niets beluisterd"))
                else Songs(localized("Recenti", "Recent", "Recent"), deduped)
            }
            "stations" -> {
                // The code defaults to IT and is uppercased; the page title is the code itself.
                val country = (params["country"] as? String)?.uppercase(Locale.ROOT) ?: "IT"
                val list = loadCountry(country)
                if (list.isEmpty()) FailureResult(localized("Nessuna stazione", "No stations", "Geen zenders"))
                else Songs(country, list)
            }
            "countries" -> {
                // The menu is built on Dispatchers.IO because building it may read preferences and
                // call the network.
                val current = systemCountry()
                val items = withContext(Dispatchers.IO) { loadCountryItems(current) }
                ItemsGroup("Radio", items)
            }
            else -> FailureResult("Unknown request: $kind")
        }
    }

    // ── caricamento ──────────────────────────────────────────────────────────

    private fun loadCountryItems(current: String): List<MenuItem> {
        // Sources in order: the cached map from preferences, the directory (which also caches it),
        // the bundled catalog's countries, then an empty map. The cached map has no age check, so
        // once stored it is always used first.
        val countries = loadCachedCountries()
            ?: fetchCountries(current)
            ?: buildCountryMap(current, bundledCountries())
            ?: LinkedHashMap()
        return countryMenuItems(countries, current)
    }

    private fun fetchCountries(current: String): LinkedHashMap<String, String>? {
        // Null when no mirror answers or the body is not a JSON array, so loadCountryItems falls
        // back to the bundled list.
        val body = fetchUrl("/countries") ?: return null
        val array = try { JSONArray(body) } catch (_: Exception) { return null }
        // Codes are uppercased and entries that are not objects are skipped before buildCountryMap
        // filters them.
        val list = (0 until array.length()).mapNotNull { i ->
            array.optJSONObject(i)?.let { it.optString("iso_3166_1").uppercase(Locale.ROOT) to it.optString("name") }
        }
        val map = buildCountryMap(current, list) ?: return null
        // Stored only after buildCountryMap accepted the list, so a map with fewer than four
        // countries is never cached; the order stored matters little because countryMenuItems
        // sorts again.
        prefs.edit().putString("radio.countries", JSONObject(map as Map<*, *>).toString()).apply()
        return map
    }

    /**
     * Any parse failure or an empty object gives null, so the caller moves to the directory.
     */
    private fun loadCachedCountries(): LinkedHashMap<String, String>? {
        try {
            val raw = prefs.getString("radio.countries", null)
            if (raw != null) {
                val json = JSONObject(raw)
                val map = LinkedHashMap<String, String>()
                for (key in json.keys()) {
                    map[key] = json.getString(key)
                }
                if (map.isNotEmpty()) return map
            }
        } catch (_: Exception) {}
        return null
    }

    /**
     * Exact tag match on the lowercased tag, the 150 most clicked stations with broken ones
     * hidden.
     */
    private suspend fun stationsByGenre(tag: String): List<SourceTrack> {
        val genre = tag.lowercase(Locale.ROOT)
        val path = "/stations/bytagexact/" + URLEncoder.encode(genre, "UTF-8") +
            "?order=clickcount&reverse=true&limit=150&hidebroken=true"
        // The suspending fetchStations passes withCountry true, so each station is labelled with
        // its own country.
        val fromNetwork = fetchStations(path)
        if (fromNetwork.isNotEmpty()) return fromNetwork

        // Offline o errore: filtra localmente il catalogo statico.
        return withContext(Dispatchers.IO) {
            // Offline, a substring match on the lowercased fifth field, so "rock" also matches
            // "indie rock"; the country is null, so an empty result gets no stationsByCountry
            // fallback.
            offlineStations("genre:$genre", null) {
                bundledStations { it.optString(4).lowercase(Locale.ROOT).contains(genre) }
            }
        }
    }

    private suspend fun loadCountry(country: String): List<SourceTrack> {
        val code = country.uppercase(Locale.ROOT)
        // A cache entry younger than six hours answers at once without touching the network.
        cachedStations(code)?.let { return it }

        // Set only through the callback, when no body arrived or the JSON failed; a valid but
        // empty answer leaves it false and returns the empty list.
        var failed = false
        val path = "/stations/bycountrycodeexact/" + URLEncoder.encode(country, "UTF-8") +
            "?order=clickcount&reverse=true&limit=150&hidebroken=true"
        // withCountry false: every station is labelled with the requested country rather than its
        // own code.
        val fromNetwork = withContext(Dispatchers.IO) { fetchStations(path, { failed = true }, false, country) }

        if (!failed) {
            // refreshing.add is true only the first time a code is seen by this instance, so each
            // country gets at most one background refresh per session; that refresh fetches the
            // same path again and stores it. Example: opening NL the first time shows the network
            // list and fills the cache, and reopening within six hours reads the cache.
            if (fromNetwork.isNotEmpty() && refreshing.add(code)) {
                scope.launch { refreshCountry(path, country, code) }
            }
            return fromNetwork
        }

        // Offline / nessuna rete: catalogo statico del paese.
        return withContext(Dispatchers.IO) {
            // Offline: the bundled rows for the code, and if none parse, the fixed
            // stationsByCountry list for it.
            offlineStations("offline:$code", code) {
                bundledStationArrays(code).mapNotNull { parseStation(code, it) }
            }
        }
    }

    /**
     * Runs on scope; a failed fetch is ignored and only a non-empty list replaces the cached one.
     */
    internal fun refreshCountry(path: String, country: String, code: String) {
        val stations = fetchStations(path, {}, false, country)
        if (stations.isNotEmpty()) saveCountryStations(code, stations)
    }

    /**
     * A blank query gives an empty list without any request.
     */
    private suspend fun searchStations(query: String): List<SourceTrack> {
        if (query.isBlank()) return emptyList()
        // The lowercased words, split on single spaces with blank pieces removed, feed the offline
        // filter and the log key.
        val words = query.lowercase(Locale.ROOT).split(" ").filter { !it.isBlank() }
        // Name search on the directory, the 80 most clicked stations with broken ones hidden.
        val path = "/stations/search?name=" + URLEncoder.encode(query.trim(), "UTF-8") +
            "&order=clickcount&reverse=true&limit=80&hidebroken=true"
        val fromNetwork = fetchStations(path)
        if (fromNetwork.isNotEmpty()) return fromNetwork

        // The key only labels the log line written by offlineStations.
        val key = "search:" + words.joinToString(" ")
        return withContext(Dispatchers.IO) {
            offlineStations(key, null) {
                @Suppress("UNCHECKED_CAST")
                bundledStations(ItemMapper(0, words) as (JSONArray) -> Boolean)
            }
        }
    }

    /** Stazioni dalla directory, ordinate per punteggio del flusso. */
    private fun fetchStations(path: String, onFailure: () -> Unit, withCountry: Boolean, country: String): List<SourceTrack> {
        // No body from any mirror reports failure through onFailure and gives an empty list.
        val body = fetchUrl(path)
        if (body == null) {
            onFailure()
            return emptyList()
        }
        val scored = ArrayList<Pair<Int, SourceTrack>>()
        try {
            val array = JSONArray(body)
            for (i in 0 until array.length()) {
                val station = array.optJSONObject(i) ?: continue
                // The resolved url is preferred over the listed one, and entries without an http
                // url are skipped.
                val url = station.optString("url_resolved").ifEmpty { station.optString("url") }
                if (!url.startsWith("http")) continue
                // With withCountry the station's own code is used, otherwise the caller's country
                // for every entry.
                val code = if (withCountry) station.optString("countrycode") else country
                val track = SourceTrack("radio", station.optString("stationuuid"), url,
                    station.optString("name").trim(), countryName(code), station.optString("tags"))
                // Each track is paired with its scoreStream value so the list can be ordered by
                // stream quality.
                scored.add(scoreStream(url, station.optString("codec"), station.optInt("bitrate")) to track)
            }
        } catch (_: Exception) {
            // Any exception while parsing discards every station collected so far and reports
            // failure, as a missing body does.
            onFailure()
            return emptyList()
        }
        // The sort is stable, so among equal scores the directory's click order is kept;
        // distinctBy on the lowercased title then keeps the best-scored copy of each name.
        return scored.sortedByDescending { it.first }.map { it.second }
            .distinctBy { it.title.lowercase(Locale.ROOT) }
    }

    /**
     * The provider's list wins whenever it is non-empty or no country is given; only an empty list
     * for a country falls back to stationsByCountry, with the url as id and "Radio" as album.
     */
    private fun offlineStations(key: String, country: String?, provider: () -> List<SourceTrack>): List<SourceTrack> {
        val stations = provider()
        Log.i("RadioSource", "offline $key: ${stations.size} stations")
        if (stations.isNotEmpty() || country == null) return stations
        return stationsByCountry[country].orEmpty().map {
            SourceTrack("radio", it.url, it.url, it.name, it.country, "Radio")
        }
    }

    /** Punteggio del flusso: preferisce stream diretti, MP3/AAC, bitrate alto e https; penalizza la pubblicita'. */
    internal fun scoreStream(url: String, codec: String?, bitrate: Int): Int {
        val lower = url.lowercase(Locale.ROOT)
        var score = if (!lower.contains(".m3u8") && !lower.contains("/hls/")) 30 else 0
        if (adHosts.any { lower.contains(it) }) score -= 50
        if (codec != null && codec.uppercase(Locale.ROOT).startsWith("MP3")) {
            score += 10
        } else if (codec != null && codec.uppercase(Locale.ROOT).startsWith("AAC")) {
            score += 10
        }
        // The bitrate is capped at 320 before dividing, so it adds at most 10 points; a missing
        // bitrate reads as 0 and adds nothing.
        score += (if (bitrate > 320) 320 else bitrate) / 32
        return if (lower.startsWith("https")) score + 2 else score
    }

    /**
     * Overwrites the country's entry with the list and the current time under "at", which
     * cachedStations checks against its six-hour window; the artist field carries the country
     * name.
     */
    private fun saveCountryStations(code: String, stations: List<SourceTrack>) {
        val array = JSONArray(stations.map {
            JSONObject().put("id", it.id).put("url", it.streamUrl)
                .put("title", it.title).put("artist", it.artist).put("album", it.album)
        })
        prefs.edit()
            .putString("radio.stations.$code", JSONObject().put("at", System.currentTimeMillis())
                .put("list", array).toString())
            .apply()
    }

    /**
     * Six hours is 21,600,000 ms; a missing "at" reads as 0 and is always too old. A clock set
     * back gives a negative age, which still passes. Parse errors and empty lists give null, so
     * loadCountry goes to the network.
     */
    internal fun cachedStations(country: String): ArrayList<SourceTrack>? {
        try {
            val raw = prefs.getString("radio.stations.$country", null)
            if (raw != null) {
                val json = JSONObject(raw)
                if (System.currentTimeMillis() - json.optLong("at") <= 6 * 3600 * 1000L) {
                    val arr = json.getJSONArray("list")
                    val list = ArrayList<SourceTrack>(arr.length())
                    for (i in 0 until arr.length()) {
                        val s = arr.getJSONObject(i)
                        list.add(SourceTrack("radio", s.optString("id"), s.optString("url"), s.optString("title"),
                            s.optString("artist"), s.optString("album")))
                    }
                    if (list.isNotEmpty()) return list
                }
            }
        } catch (_: Exception) {}
        return null
    }

    /**
     * Codes are uppercased; a missing catalog or "countries" array gives an empty list.
     */
    private fun bundledCountries(): List<Pair<String, String>> {
        val arr = catalogLazy.value?.optJSONArray("countries") ?: return emptyList()
        val list = ArrayList<Pair<String, String>>()
        for (i in 0 until arr.length()) {
            val entry = arr.optJSONArray(i) ?: continue
            list.add(entry.optString(0).uppercase(Locale.ROOT) to entry.optString(1))
        }
        return list
    }

    /** Stazioni del catalogo statico che passano il filtro: prima il paese di sistema, al massimo 60. */
    private fun bundledStations(filter: (JSONArray) -> Boolean): ArrayList<SourceTrack> {
        // The system country is searched first and then the others in catalog order, so local
        // matches fill the result before foreign ones.
        val current = systemCountry()
        val result = ArrayList<SourceTrack>()
        val others = bundledCountries().map { it.first }.filter { it != current }
        for (code in listOf(current) + others) {
            for (array in bundledStationArrays(code)) {
                if (filter(array)) {
                    parseStation(code, array)?.let { result.add(it) }
                }
                // The check runs after every row, matching or not, and stops as soon as 60
                // stations have been collected.
                if (result.size >= 60) return result
            }
        }
        return result
    }

    /**
     * Entries that are not arrays are skipped; a missing catalog, stations object or country key
     * gives an empty list.
     */
    private fun bundledStationArrays(code: String): List<JSONArray> {
        val arr = catalogLazy.value?.optJSONObject("stations")?.optJSONArray(code) ?: return emptyList()
        val list = ArrayList<JSONArray>()
        for (i in 0 until arr.length()) {
            arr.optJSONArray(i)?.let { list.add(it) }
        }
        return list
    }

    // ── preferiti e recenti ──────────────────────────────────────────────────

    fun loadTracks(key: String): ArrayList<SourceTrack> {
        // The list is read from "$key.list" as a JSON array of JSON strings; when that is missing
        // or unparsable, the string set stored under the bare key is used instead, whose order is
        // not defined.
        val raw = prefs.getString("$key.list", null)
        val entries: List<String> = raw?.let { json ->
            runCatching {
                val array = JSONArray(json)
                (0 until array.length()).map { array.getString(it) }
            }.getOrNull()
        } ?: (prefs.getStringSet(key, emptySet()) ?: emptySet()).toList()

        val list = ArrayList<SourceTrack>()
        for (entry in entries) {
            // Each entry is its own JSON object; unparsable entries are skipped and missing fields
            // become empty strings.
            val track = try {
                val obj = JSONObject(entry)
                SourceTrack("radio", obj.optString("id", ""), obj.optString("url", ""), obj.optString("title", ""),
                    obj.optString("artist", ""), obj.optString("album", ""))
            } catch (_: Exception) { null }
            if (track != null) list.add(track)
        }
        return list
    }

    /**
     * Writes the list form and removes the set under the bare key in the same edit, so later loads
     * use only the ordered list.
     */
    fun saveTracks(key: String, tracks: List<SourceTrack>) {
        val array = JSONArray(tracks.map {
            JSONObject().put("id", it.id).put("url", it.streamUrl)
                .put("title", it.title).put("artist", it.artist).put("album", it.album).toString()
        })
        prefs.edit().putString("$key.list", array.toString()).remove(key).apply()
    }

    /**
     * Matches by url only and returns the new state: true when added and kept, false when removed
     * or when no url is given, in which case nothing changes.
     */
    fun toggleFavorite(track: Map<String, *>): Boolean {
        val url = track["url"] as? String ?: return false
        val title = track["title"] as? String ?: ""
        val artist = track["artist"] as? String ?: ""
        val id = track["id"] as? String ?: ""
        val list = loadTracks("radio.favorites").toMutableList()
        val index = list.indexOfFirst { it.streamUrl == url }
        if (index >= 0) {
            list.removeAt(index)
            saveTracks("radio.favorites", list)
            return false
        }
        // New favourites go at the end with "Radio" as album; the artist comes from the track map.
        list.add(SourceTrack("radio", id, url, title, artist, "Radio"))
        // Only the first 50 entries are stored, so a new one past them is not a favourite.
        saveTracks("radio.favorites", list.take(50))
        return list.size <= 50
    }

    /**
     * Checks the stream now playing, not a given track; false when nothing is set.
     */
    fun isFavorite(): Boolean {
        val url = streamUrl ?: return false
        return loadTracks("radio.favorites").any { it.streamUrl == url }
    }

    /**
     * Order: the stored "radio.carCountry", the app locale's country, the system country, then IT;
     * the result is not written back.
     */
    fun carCountry(): String {
        var country = prefs.getString("radio.carCountry", null)
        if (country == null) {
            country = AppLocale.country
            if (country.isEmpty()) country = systemCountry()
            if (country.isEmpty()) country = "IT"
        }
        return country
    }

    private val prefs: SharedPreferences
        get() = prefsLazy.value

    // ── riproduzione ─────────────────────────────────────────────────────────

    fun registerNetworkCallback() {
        // Registers at most once; a second call while registered does nothing.
        if (networkCallback != null) return
        val connectivity = context.getSystemService(ConnectivityManager::class.java) ?: return
        currentNetwork = null
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                val previous = currentNetwork
                currentNetwork = network
                // Only a switch between two different networks reopens the stream, on the main
                // thread; the first network reported after registering is just recorded.
                if (previous != null && previous != network) handler.post(networkTask)
            }
        }
        // A registration that throws leaves networkCallback null, so a later call can try again.
        if (runCatching { connectivity.registerDefaultNetworkCallback(callback) }.isSuccess) {
            networkCallback = callback
        }
    }

    /**
     * stopTask and pendingStart are not touched here; release removes them separately.
     */
    private fun cancelPending() {
        handler.removeCallbacks(reconnectTask)
        handler.removeCallbacks(stallTask)
        handler.removeCallbacks(networkTask)
    }

    /**
     * Does nothing until streamUrl is set.
     */
    fun startPlayback() {
        val url = streamUrl ?: return
        // Built once, following redirects across http and https with 10 s connect and read
        // timeouts.
        if (player == null) {
            val mediaSourceFactory = DefaultMediaSourceFactory(
                DefaultHttpDataSource.Factory()
                    .setAllowCrossProtocolRedirects(true)
                    .setConnectTimeoutMs(10_000)
                    .setReadTimeoutMs(10_000)
            )
            player = ExoPlayer.Builder(context, FloatAudioRenderersFactory(context))
                .setMediaSourceFactory(mediaSourceFactory)
                .build().apply { addListener(playerListener) }
        }
        // Each call stops and replaces the media item, so every reconnect opens the stream anew.
        player?.run {
            stop()
            setMediaItem(MediaItem.fromUri(url))
            prepare()
            play()
        }
    }

    // ── wrapper fetch a loop — retry su mirror successivi a errori di rete ───

    private fun fetchUrl(path: String): String? {
        if (System.currentTimeMillis() - lastFailedAt < 120_000) return null        // TTL: se tutti falliti, silenzio per 2 min
        for (i in hosts.indices) {
            // Rotation starts at the last good mirror; with searchIndex 2 the order is 2, 3, 0, 1.
            val index = (searchIndex + i) % hosts.size
            val body = try {
                val req = Request.Builder().url(hosts[index] + path)
                    .header("User-Agent", userAgent).build()
                // Any status other than 200 counts as no answer and the next mirror is tried.
                searchClient.newCall(req).execute().use { resp ->  // 6s callTimeout
                    if (resp.code == 200) resp.body?.string() else null
                }
            } catch (_: Exception) { null /* prova il prossimo host */ }
            // Only a body that starts with "[" after leading whitespace is accepted, so an HTML or
            // error page also moves on to the next mirror.
            if (body != null && body.trimStart().startsWith("[")) {
                searchIndex = index   // memorizza il mirror che ha risposto
                return body
            }
            Log.w("RadioSource", "directory ${hosts[index]} did not answer")
        }
        // Every mirror failed: directory requests now return null at once for the next two
        // minutes.
        lastFailedAt = System.currentTimeMillis()   // TUTTI hanno fallito
        return null
    }

    /**
     * Without a player nothing is sent; otherwise playing, buffering, title and artwork go out as
     * one snapshot.
     */
    fun notifyState() {
        val current = player ?: return
        onStateListener?.invoke(PlaybackState2(
            playing = current.isPlaying,
            buffering = current.playbackState == Player.STATE_BUFFERING,
            title = title, artwork = artwork))
    }

    /**
     * Example: retries 0 to 4 wait 500, 1000, 2000, 4000 and 8000 ms, then ten more wait 10 s
     * each; the sixteenth call gives up after 115.5 s of waiting in all. cancelPending first, so
     * only one reopen is ever queued.
     */
    fun scheduleReconnect(reason: String) {
        if (streamUrl == null || stopped) return
        cancelPending()
        // Giving up leaves retryCount at 15, so later calls give up at once until READY, a network
        // switch or release zeroes it.
        if (retryCount >= RECONNECT_DELAYS.size) {
            Log.w("RadioSource", "given up after $retryCount tries: $reason")
            onStateListener?.invoke(PlaybackState2(
                error = localized("La stazione non risponde", "The station isn\u2019t answering", "De zender reageert niet")))
            return
        }
        val delay = RECONNECT_DELAYS[retryCount]
        retryCount++
        Log.i("RadioSource", "reconnecting (#$retryCount, in $delay ms): $reason")
        // While waiting, listeners see a buffering state that keeps the current title.
        onStateListener?.invoke(PlaybackState2(buffering = true, title = title))
        handler.postDelayed(reconnectTask, delay)
    }

    /**
     * The tasks are removed before the player is released, so none of them can reopen a stream
     * after this; the fields are then reset and stopped returns to false, ready for a new station.
     */
    fun release() {
        handler.removeCallbacks(stopTask)
        pendingStart?.let { handler.removeCallbacks(it) }
        cancelPending()
        val callback = networkCallback
        if (callback != null) {
            networkCallback = null
            runCatching {
                context.getSystemService(ConnectivityManager::class.java)?.unregisterNetworkCallback(callback)
            }
        }
        retryCount = 0
        player?.stop()
        player?.release()
        player = null
        streamUrl = null
        currentTrack = null
        title = null
        artwork = null
        stopped = false
        audioEffects.enhancer?.release()
        audioEffects.enhancer = null
        audioEffects.equalizer?.release()
        audioEffects.equalizer = null
        audioEffects.sessionId = 0
    }

    // ── names the bridge uses ─────────────────────────────────────

    var wakeLock: android.os.PowerManager.WakeLock? = null
    /**
     * Property aliases over the playback fields above; each reads and writes the same field, so
     * the two names always agree.
     */
    var url: String?
        get() = streamUrl
        set(value) { streamUrl = value }
    var request: Map<String, *>?
        get() = currentTrack
        set(value) { currentTrack = value }
    val station: Map<String, *>? get() = currentTrack
    var streamTitle: String?
        get() = title
        set(value) { title = value }
    var streamArtist: ByteArray?
        get() = artwork
        set(value) { artwork = value }
    var paused: Boolean
        get() = stopped
        set(value) { stopped = value }
    var retries: Int
        get() = retryCount
        set(value) { retryCount = value }
    var onState: PlayerActionHandler?
        get() = onStateListener
        set(value) { onStateListener = value }
    var onMetadata: PlayerActionHandler?
        get() = onChange
        set(value) { onChange = value }
    val effects: AudioEffectsManager get() = audioEffects
    @get:JvmName("favoriteNow") val isFavorite: Boolean get() = isFavorite()
    /**
     * Resolves to loadItems(params) through onChange and its frame.
     */
    suspend fun browse(params: Map<String, *>): ActionResult = suspendCoroutineUninterceptedOrReturn<Any?> { onChange(params, it) } as ActionResult
    fun loadList(key: String): ArrayList<SourceTrack> = loadTracks(key)
    fun saveList(key: String, tracks: List<SourceTrack>) = saveTracks(key, tracks)
    fun saveFavorite(track: Map<String, *>) = toggleFavorite(track)
    fun report() = notifyState()
    fun stop() = release()

    /** Watches the network and (re)opens the stream. */
    fun startMonitor() {
        // streamUrl must be set first, or startPlayback returns without playing while the callback
        // stays registered.
        registerNetworkCallback()
        startPlayback()
    }

    /** Keeps the CPU awake while the stream plays (at most an hour at a time). */
    fun holdWakeLock() {
        // The lock is created once and not reference-counted, so repeated acquires do not stack
        // and one release frees it; each acquire carries a one-hour timeout.
        val lock = wakeLock ?: (context.getSystemService(Context.POWER_SERVICE) as android.os.PowerManager)
            .newWakeLock(android.os.PowerManager.PARTIAL_WAKE_LOCK, "ipod:radio").also { it.setReferenceCounted(false); wakeLock = it }
        lock.acquire(3_600_000L)
    }

    fun releaseWakeLock() {
        // Released only while held, and kept for reuse by the next holdWakeLock.
        wakeLock?.takeIf { it.isHeld }?.release()
    }

    /** The directory's stations at [path], fetched off the main thread. */
    @JvmName("fetchStationsSuspending")
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchStations(path: String): List<SourceTrack> = suspendCoroutineUninterceptedOrReturn<Any?> { fetchStations(path, it) } as List<SourceTrack>

    /** [fetchStations] in its frame, FetchContinuation, which keeps the path and re-enters it on resume. */
    fun fetchStations(path: String?, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
        // A continuation of this frame type with the top bit of state set is a resumption: the bit
        // is cleared and the frame reused; any other gets a new frame wrapping the caller's.
        val frame = (continuation as? FetchContinuation)?.takeIf { it.state and Int.MIN_VALUE != 0 }?.also { it.state -= Int.MIN_VALUE }
            ?: FetchContinuation(this, f7.ContinuationImpl.of(continuation))
        // A non-zero state means the work already ran, so the stored result is returned.
        if (frame.state != 0) return resumed(frame.result)
        frame.key = path
        frame.state = 1
        // withCountry true, so each station is labelled by its own country code; the path must not
        // be null.
        return runIn(frame) { withContext(Dispatchers.IO) { fetchStations(path!!, {}, true, "") } }
    }

    /** The stations named like [text] (the directory's search, else the bundled catalog's). */
    @JvmName("lookupItemSuspending")
    @Suppress("UNCHECKED_CAST")
    suspend fun lookupItem(text: String): List<SourceTrack> = suspendCoroutineUninterceptedOrReturn<Any?> { lookupItem(text, it) } as List<SourceTrack>

    /** [lookupItem] in its frame, ItemLookupContinuation, which re-enters it on resume. */
    fun lookupItem(text: String?, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
        // Same frame handling as fetchStations, with label as the state and the top bit marking a
        // resumption.
        val frame = (continuation as? ItemLookupContinuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: ItemLookupContinuation(this, continuations.ContinuationImpl.of(continuation))
        if (frame.label != 0) return resumed(frame.result)
        frame.source = this
        frame.text = text
        frame.label = 1
        // The text must not be null; the work is searchStations, directory first and bundled
        // catalog second.
        return runIn(frame) { searchStations(text!!) }
    }
    /** A page request of the radio ([loadItems]) in its frame, OoContinuation, which re-enters it on resume. */
    fun onChange(params: Map<String, *>?, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
        // Same frame pattern for page requests, creating a new frame unless this is a resumption
        // of one.
        val frame = (continuation as? OoContinuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: OoContinuation(this, coroutines.Continuation.of(continuation))
        if (frame.label != 0) return resumed(frame.result)
        frame.owner = this
        frame.label = 1
        // Runs loadItems with the given params, which must not be null.
        return runIn(frame) { loadItems(params!!) }
    }

    /** Keys whose stations are loading in the background (SuspendAction case 9); each leaves when its load ends. */
    val pending: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet<String>())

    /** Told the key once a background load has stored its stations. */
    var onLoaded: ((String) -> Unit)? = null

    // Names the station search and the offline station list use.
    /** How many stations a search lists. */
    val limit: Int get() = defaultStationCount
    /** The directory's stations named like [query], as its JSON text; null when no mirror answers. */
    fun fetch(query: String): String? = fetchUrl("/stations/search?name=" + URLEncoder.encode(query.trim(), "UTF-8") + "&order=clickcount&reverse=true&limit=80&hidebroken=true")
    /** The bundled catalog's rows for [country]. */
    fun countryStationRows(country: String): List<JSONArray> = bundledStationArrays(country)
    /** The directory's stations of the query's country, most listened first. */
    fun query(query: StationQuery): List<SourceTrack> = fetchStations("/stations/bycountrycodeexact/" + URLEncoder.encode(query.country, "UTF-8") +
        "?order=clickcount&reverse=true&limit=150&hidebroken=true", {}, false, query.country)
}
