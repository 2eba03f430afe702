/*
 * Connects the web page to the phone's players, libraries, sensors and the USB-attached device
 * held in `ipod`. The page calls in through handleCommand, browse and the other public methods,
 * and answers go back as JavaScript run on webView through sendEvent, deliver or onPlaybackState.
 * Each playback source (youtube, video, local, radio, spotify, podcast, files, server) lives in a
 * field, and the init block wires its callbacks back into the bridge so its reports reach the
 * media session and the page. currentSource, remoteSource and generation are shared by most
 * methods, and generation is stamped on every playback and browse message. A request that needs a
 * permission or the picker waits in pendingRequest or photosRequested until onPermissionResult or
 * onPicked replays it, and destroy stops the players and unregisters what init and register set
 * up.
 */
package app.media

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.hardware.usb.UsbManager
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.SoundPool
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.format.DateFormat
import android.util.Base64
import android.util.Log
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.FileProvider
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.zalvimex.studio.MainActivity
import com.zalvimex.studio.MediaPlaybackService
import com.zalvimex.studio.ServerSettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import media.MediaIndex
import org.json.JSONArray
import org.json.JSONObject
import sleep.SleepTimer
import sound.ClickSound
import java.io.File
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.random.Random

// Bridge between the iPodOS page and the phone's players and libraries.
class IpodWebBridge(val context: Context) {
    val haptics = Haptics(context)
    /**
     * The click plays through a SoundPool of at most four streams with media usage. The pool and
     * the sample id are stored on the ClickSound, and the load listener is attached before load
     * starts, so it is in place when loading completes and sets the loaded flag that tick and
     * wheelFeedback check.
     */
    val clickSound: ClickSound = ClickSound().also { click ->
        val attributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
        val pool = SoundPool.Builder().setMaxStreams(4).setAudioAttributes(attributes).build()
        click.pool = pool
        pool.setOnLoadCompleteListener(SoundLoadListener(click))
        click.soundId = pool.load(context, com.estechlabs.stonepod.R.raw.click_tick, 1)
    }
    /**
     * Read once from the "settings" preferences, defaulting to on. tick and wheelFeedback play the
     * click only while this is true, so a later change to the stored value has no effect until
     * this field is set too.
     */
    var clickerEnabled = context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("clicker", true)
    val youtube = YouTubeHost()
    val video = VideoHost()
    val local = LocalPlayback(context)
    val radio = RadioSource(context)
    val spotify = SpotifySource(context)
    val podcast = PodcastSource(context)
    val files = FilesSource(context)
    val server = ServerSource(context)
    val ipod = IpodConnection(context)
    /**
     * The console page being shown. setKeyboardSource writes it as a pair whose second element is
     * empty, and writing null closes the page.
     */
    val selection: MutableState<Pair<*, *>?> = mutableStateOf(null)
    val sleepTimer = SleepTimer()
    val listHelper = androidx.recyclerview.widget.c_2(context)
    val lyricsLookup = LyricsLookup()
    /**
     * recentStore and stateStore are both StateStore instances, told apart only by the second
     * argument; storedState reads stateStore alone.
     */
    val recentStore = StateStore(context, 1)
    val listeningStats = ListeningStats(context)
    /**
     * The photo and video queries are lazy, so neither runs before its first use. The two loaders
     * differ only in the number passed, and the cache map starts empty.
     */
    val mediaIndex: MediaIndex = MediaIndex().also { index ->
        index.context = context
        index.photoQuery = lazy(MediaIndexLoader(index, 0))
        index.videoQuery = lazy(MediaIndexLoader(index, 1))
        index.cache = HashMap()
    }
    val artworkCache = ArtworkCache(context)
    val mediaSession = MediaSessionHost.get(context)
    val watcher = BridgeWatcher(this)
    val stateStore = StateStore(context, 0)
    /**
     * Main-looper handler. Posted bridge runnables, the page script that onPageReady delays and
     * the volume fade that cancelVolumeFade removes all run on it.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Main-dispatcher scope with a SupervisorJob, so one failing task does not cancel its
     * siblings. destroy cancels it, and any task launched through it after that is cancelled at
     * once.
     */
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    var currentArtist: String = ""
    /**
     * Permission kinds that have been asked for once. When a kind is already here, browse and
     * pickPhotos open the picker instead of asking again.
     */
    val askedPermissions = LinkedHashSet<String>()
    var lastPhotos: Any = emptyList<Any?>()
    /**
     * Written by setPhotoKinds and also exposed as fullscreen; the page's hidden chrome parts are
     * held here.
     */
    val photoKinds: MutableState<Set<String>> = mutableStateOf(emptySet())
    /**
     * Holds the sources whose last state was playing or buffering, without an end or error.
     * updateNowPlaying maintains it and reports only the change between empty and non-empty.
     */
    val activeSources = mutableSetOf<String>()
    val overlay: MutableState<String?> = mutableStateOf(null)
    val status: MutableState<String?> = mutableStateOf(null)
    val romSelected: MutableState<String?> = mutableStateOf(null)
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Registered for the becoming-noisy broadcast in register, and unregistered in destroy.
     */
    val noisyReceiver = BridgeReceiver(this, 0)
    /**
     * Set only on API 29 and later, where it is registered for activity lifecycle callbacks;
     * destroy unregisters it and clears the field.
     */
    private var foregroundRefresher: ForegroundTokenRefresher? = null

    // The numbers select the callback inside each shared callback class.
    init {
        // Library updates and watcher changes come back through the same callback class as the
        // player states below. Every BridgeCallback in this block is given a different number.
        local.library.onUpdate = BridgeCallback(this, 14)
        local.watcher.onChange = BridgeCallback(this, 0)
        youtube.onState = BridgeCallback(this, 5)
        local.onState = BridgeCallback(this, 6)
        local.onQueueChange = BridgeCallback(this, 7)
        local.onTrackChange = BridgeCallback(this, 8)
        local.onLibraryChange = BridgeCallback(this, 9)
        video.onState = BridgeCallback(this, 10)
        video.onEvent = BridgeCallback(this, 11)
        radio.onState = BridgeCallback(this, 12)
        radio.onMetadata = BridgeCallback(this, 17)
        spotify.onState = BridgeCallback(this, 18)
        // An episode's cover comes to the listener as a PlaybackError (ArtworkFetcher, through DispatchRunnable 12): the state, with it.
        podcast.onState = BridgeCallback(this, 19).let { state ->
            { e: Any? -> state(if (e is studio.PlaybackError) PlaybackState2(podcast.position, podcast.duration, podcast.playing, artwork = e.preparedArtwork, liveTitle = e.title) else e) }
        }
        files.onState = BridgeCallback(this, 20)
        server.onState = BridgeCallback(this, 21)
        // onSaved is reached through the activity class, not an instance, so the bridge built last
        // replaces the hook of any earlier one.
        ServerSettingsActivity.onSaved = BridgeAction(this, 5)
        // Posted rather than run here: property initializers declared after this block
        // (radioTitle, remote, lastRequests and the rest) have not run yet during init, and the
        // posted runnable only runs after the constructor has returned.
        handler.post(BridgeRunnable(this, 0))
        ipod.onChange = BridgeAction(this, 0)
        sleepTimer.onFinish = BridgeAction(this, 1)
        mediaSession.onPlay = BridgeCallback(this, 1)
        mediaSession.onPause = BridgeCallback(this, 2)
        mediaSession.onNext = BridgeCallback(this, 3)
        mediaSession.onPrevious = BridgeCallback(this, 4)
        mediaSession.onSeek = BridgeAction(this, 2)
        // destroy clears instance only while it still points at this bridge, so the destroy of an
        // older bridge does not unset a newer one.
        instance = this
        // These hooks are reached through their classes too; the bridge built last owns them.
        RemoteEvents.listener = BridgeListener(this, 0)
        IPodSync.trackStore = DesignSyncListener(this, 0)
        // Lifecycle callbacks need an Application. When the application context is not one, the
        // refresher is kept but never registered, and destroy's unregister is skipped the same
        // way.
        if (Build.VERSION.SDK_INT >= 29) {
            val application = context.applicationContext as? Application
            val refresher = ForegroundTokenRefresher(this)
            foregroundRefresher = refresher
            application?.registerActivityLifecycleCallbacks(refresher)
        }
    }

    /**
     * Station title of the current radio play, set by every play command and emptied for other
     * sources. onPlaybackState uses it as the radio artist, and an empty value gives "Radio".
     */
    var radioTitle: String = ""
    /**
     * Built from BridgeAction 3 on first access; remotePlayback reads and casts it on each call.
     */
    val remote = lazy(BridgeAction(this, 3))
    /**
     * The body of the last play command per source. Each play overwrites its own source's entry,
     * and sourceInfo exposes the map.
     */
    val lastRequests = LinkedHashMap<String, Map<String, Any?>>()
    /**
     * Percent and charging joined as text, e.g. "90/true". sendBattery sends an event only when
     * this text changes, unless forced.
     */
    var lastBatteryKey: String = ""

    @JvmField var webView: EmbeddedWebView? = null
    /**
     * Set by onPageReady. Until then playExternal keeps its script in pendingScript instead of
     * running it.
     */
    var pageReady = false
    /**
     * A source whose resume, seek and pause commands go to remotePlayback instead of a local
     * player. stopSource clears it, and so does every play through handOff.
     */
    var remoteSource: String? = null
    var pendingScript: String? = null
    var savedState: Map<*, *>? = null
    /**
     * Model id stamped on playback, lyrics and browse messages. handleCommand keeps the previous
     * value when a command carries an empty one, and starts from "classic67". sendArtwork and
     * onPlaybackState send nothing while it is null.
     */
    var generation: String? = null
    /**
     * The source the page last played. While it is set, onPlaybackState drops reports from every
     * other source, and a stop command clears it only for that same source.
     */
    var currentSource: String? = null
    /**
     * Position of the last state report, taken only while no remote source is active; exposed as
     * startPosition.
     */
    var lastPosition = 0.0
    /**
     * Title of the current track. A liveTitle from the player replaces it, and the listening stats
     * compare it to tell one track from the next.
     */
    var currentTitle: String? = null
    var onSelect: ((Any?, Any?) -> Unit)? = null
    /**
     * True while a photo request waits for the permission dialog or the picker. onPermissionResult
     * and onPicked handle it before any pendingRequest.
     */
    var photosRequested = false
    var youtubeVideo: Pair<String, String?>? = null
    var pendingLink: String? = null
    /**
     * Title and artist of the YouTube play. The media session is filled from it in onPlaybackState
     * once the video actually plays while the app is in the foreground.
     */
    var youtubeTrack: Pair<String, String>? = null
    var systemDark: Boolean? = null
    var artworkBytes: ByteArray? = null
    /**
     * The page's battery receiver; destroy unregisters it and clears the field.
     */
    var registeredReceiver: BridgeReceiver? = null
    var onRequestPermission: ((String) -> Unit)? = null
    var onOpenPicker: ((String) -> Unit)? = null
    var onOpenSettings: (() -> Unit)? = null
    var onOpenServerSettings: (() -> Unit)? = null
    /**
     * Set by onPicked once the picker has answered. The next browse or pickPhotos that would open
     * the picker goes on with the picked media instead and resets the flag, so each answer is used
     * once.
     */
    var pickerDone = false
    var importCallback: (() -> Unit)? = null
    var onScanLibrary: (() -> Unit)? = null
    var onOpenStore: (() -> Unit)? = null
    var onRecognize: (() -> Unit)? = null
    var onExit: (() -> Unit)? = null
    var onOpenUrl: ((Any?) -> Unit)? = null
    var onShare: ((Any?) -> Unit)? = null
    var onLink: ((Any?, Any?) -> Unit)? = null
    var onPrompt: ((Any?, Any?, Any?) -> Unit)? = null
    var onReload: (() -> Unit)? = null
    var onActiveChange: ((Boolean) -> Unit)? = null
    var onStatusChange: ((Any?) -> Unit)? = null
    var onBack: (() -> Unit)? = null
    var onThemeChange: ((Any?) -> Unit)? = null
    var onRomSelected: (() -> Unit)? = null
    var romRequest: JSONObject? = null
    var onShowKeyboard: (() -> Unit)? = null
    var onDialog: ((Any?, Any?, Any?) -> Unit)? = null
    var onOrientation: ((Any?) -> Unit)? = null
    @Volatile
    var closing = false
    var onVolumeChange: ((Any?) -> Unit)? = null
    var pendingRequest: Map<String, Any?>? = null
    var importRequest: Map<String, Any?>? = null
    /**
     * Built on the first play of a focus-taking source on API 26 and later, then reused by every
     * later play and abandoned in destroy.
     */
    var audioFocusRequest: AudioFocusRequest? = null
    var focusLost = false
    /**
     * The running USB connect task; connectUsb returns at once while it is active.
     */
    var usbJob: Job? = null
    var usbRetries = 0

    /**
     * Dark mode is read from the night bits of uiMode. The page is told only when the value
     * changed since the last call, or when forced; systemDark starts null, so the first call
     * always passes the check. The value is stored even when no webView is attached.
     */
    fun updateSystemAppearance(force: Boolean = false, config: Configuration = context.resources.configuration) {
        val dark = (config.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        if (force || dark != systemDark) {
            systemDark = dark
            webView?.runJavascript("window.ipodLook && window.ipodLook.system && window.ipodLook.system($dark)")
        }
    }

    /**
     * Sent as a "toast" event. It is dropped when no webView is attached, and queued by
     * sendEvent's script when the page has not defined ipodOS yet.
     */
    fun toast(text: String) {
        val data = JSONObject().put("text", text)
        sendEvent("toast", data)
    }

    /**
     * Matches the query against the phone's songs and, when the device is connected, against the
     * device's songs; "only" limits the search to one side. When both sides match, the result is a
     * two-entry menu whose entries carry the same request with "only" set, so choosing one runs
     * the search again for that side alone. A blank query, or no match on either side, gives the
     * "No results" error.
     */
    suspend fun search(request: Map<String, Any?>): BrowseResult {
        // Case and accents are removed before trimming, so "  Café " becomes "cafe".
        val query = normalize((request["query"] as? String) ?: "").trim()
        if (query.isEmpty()) {
            return BrowseError(localized("Nessun risultato", "No results", "Geen resultaten"))
        }
        val only = request["only"] as? String
        val matches = SearchFilter(this, query)
        val phone: List<SourceTrack> = if (only == "ipod") {
            emptyList()
        } else {
            local.loadSongs().filter { matches(it) }
        }
        val onIpod: List<SourceTrack> = if (only == "phone" || !ipod.isConnected()) {
            emptyList()
        } else {
            // The device's whole song list is fetched and then filtered here. A result that is not
            // BrowseTracks counts as no match.
            val result = ipod.request(mapOf("kind" to "songs"))
            ((result as? BrowseTracks)?.tracks ?: emptyList()).filter { matches(it) }
        }
        // The title shows the query as typed, not the normalized one.
        val title = request["query"] as? String
        if (phone.isNotEmpty() && onIpod.isNotEmpty()) {
            val phoneItem = MenuItem(
                localized("Telefono", "Phone", "Telefoon") + " (" + phone.size + ")",
                request + ("only" to "phone"),
            )
            // A blank or missing device name falls back to the default label, and the label shows
            // the match count in parentheses.
            val name = ipod.info?.name?.takeUnless { it.isBlank() } ?: "iPod"
            val ipodItem = MenuItem(name + " (" + onIpod.size + ')', request + ("only" to "ipod"))
            return BrowseMenu(title, listOf(phoneItem, ipodItem))
        }
        if (phone.isNotEmpty()) {
            return BrowseTracks(title, phone)
        }
        if (onIpod.isNotEmpty()) {
            return BrowseTracks(title, onIpod)
        }
        return BrowseError(localized("Nessun risultato", "No results", "Geen resultaten"))
    }

    /**
     * Sends only the artwork, as a JPEG data URL with the artworkOnly flag. Nothing is sent before
     * both a webView and a generation exist.
     */
    fun sendArtwork(bytes: ByteArray) {
        val view = webView
        if (view == null || generation == null) return
        val data = JSONObject()
        data.put("generation", generation)
        data.put("artwork", "data:image/jpeg;base64," + Base64.encodeToString(bytes, Base64.NO_WRAP))
        data.put("artworkOnly", true)
        view.runJavascript("window.ipodOS && window.ipodOS.playback($data)")
    }

    // Time of day, then today, tomorrow or the weekday.
    fun formatWhen(time: Long): String {
        val now = System.currentTimeMillis()
        val clock = DateFormat.getTimeFormat(context).format(Date(time))
        val then = Calendar.getInstance()
        then.timeInMillis = time
        // The day is numbered as day-of-year plus year×400, so two days of the same year compare
        // by subtraction. With today on day 100, a time on day 101 gives 1 and reads "tomorrow",
        // and 0 reads "today". Any other value, past days included, gives the weekday name.
        val thenDay = then.get(Calendar.DAY_OF_YEAR) + then.get(Calendar.YEAR) * 400
        val today = Calendar.getInstance()
        today.timeInMillis = now
        val days = thenDay - (today.get(Calendar.DAY_OF_YEAR) + today.get(Calendar.YEAR) * 400)
        val day = when (days) {
            0 -> localized("oggi", "today", "vandaag")
            1 -> localized("domani", "tomorrow", "morgen")
            else -> SimpleDateFormat("EEEE", Locale.getDefault()).format(Date(time))
        }
        // The clock follows the phone's 12- or 24-hour setting, e.g. "7:30 · tomorrow".
        return "$clock \u00b7 $day"
    }

    fun refresh() {
        scope.launch(block = BridgeTask(this, null, 1))
    }

    /**
     * Reads the sticky battery broadcast by registering a null receiver, which returns the last
     * intent without registering anything. The percent is level×100/scale in whole numbers, e.g.
     * 45 of 50 gives 90. A missing level or scale skips the update entirely.
     */
    fun sendBattery(force: Boolean) {
        val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val level = battery?.getIntExtra("level", -1) ?: -1
        val scale = battery?.getIntExtra("scale", -1) ?: -1
        val percent = if (level >= 0 && scale > 0) level * 100 / scale else -1
        if (percent >= 0) {
            val state = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            val status = state?.getIntExtra("status", -1) ?: -1
            // Both charging and full count as charging.
            val charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
            val key = "$percent/$charging"
            // Only a change of percent or charging is sent, unless forced as onResume does. The
            // level goes out as a fraction, so 90 is sent as 0.9.
            if (force || key != lastBatteryKey) {
                lastBatteryKey = key
                val data = JSONObject()
                data.put("level", percent / 100.0)
                data.put("charging", charging)
                data.put("generation", generation ?: "classic67")
                sendEvent("battery", data)
            }
        }
    }

    /**
     * Builds the "equalizer" event from the "audio_effects" preferences: the preset (default
     * "off"), plus the stored gains and parametric bands when there are any.
     */
    fun sendEqualizer() {
        val prefs = context.getSharedPreferences("audio_effects", Context.MODE_PRIVATE)
        val preset = prefs.getString("preset", "off") ?: "off"
        val gainsText = context.getSharedPreferences("audio_effects", Context.MODE_PRIVATE).getString("gains", null)
        val data = JSONObject()
        data.put("preset", preset)
        // Gains are stored as a bracketed, comma-separated list. "[1.5, -2, x]" yields 1.5 and
        // -2.0, because entries that do not parse are dropped, and the key is left out when
        // nothing parses.
        val gains = gainsText?.trim()?.removePrefix("[")?.removeSuffix("]")?.split(',')
            ?.mapNotNull { it.trim().toDoubleOrNull() } ?: emptyList()
        if (gains.isNotEmpty()) {
            data.put("gains", JSONArray(gains))
        }
        val bands = EqBands.parse(
            context.getSharedPreferences("audio_effects", Context.MODE_PRIVATE).getString("peq_bands", null)
        )
        // When parsing gives null the event has no bands key; otherwise each normalized band goes
        // out as f, g and q.
        if (bands != null) {
            val array = JSONArray()
            for (band in EqBands.normalized(bands)) {
                array.put(JSONObject().put("f", band.frequency).put("g", band.gain).put("q", band.q))
            }
            data.put("bands", array)
        }
        sendEvent("equalizer", data)
    }

    /**
     * A null lyrics still sends an event that carries only the generation; handleCommand sends one
     * like this before each lookup. The generation is the parameter's, that of the track the
     * lyrics belong to, not the bridge field.
     */
    fun sendLyrics(lyrics: Lyrics?, generation: String) {
        if (webView == null) return
        val data = JSONObject()
        data.put("generation", generation)
        if (lyrics != null) {
            data.put("synced", lyrics.synced)
            val lines = JSONArray()
            for (line in lyrics.lines) {
                val entry = JSONObject()
                entry.put("t", line.time)
                entry.put("text", line.text)
                lines.put(entry)
            }
            data.put("lines", lines)
        }
        sendEvent("lyrics", data)
    }

    fun sendQuiz() {
        val questions = listOf(
            "What year was the first iPod released?" to "2001",
            "What was the first iPhone model?" to "iPhone 2G",
            "How many GB was the first iPod?" to "5 GB",
            "What does iPod stand for?" to "iPod",
            "Who designed the original iPod?" to "Jonathan Ive",
            "What was the first song ever played on an iPod?" to "Don't Worry Be Happy",
            "What year was the iPod Mini released?" to "2004",
            "What was the first iPod with a color screen?" to "iPod Photo",
            "How many songs could the first iPod hold?" to "1,000",
            "What was the last iPod model ever made?" to "iPod Touch 7th Gen",
            "What company made the first hard drive MP3 player?" to "HanGo",
            "What was the first iPod Shuffle?" to "1st generation",
            "What was the first iPod with video?" to "5th generation",
            "What year was the iPod Nano released?" to "2005",
            "What was the first iPod with touch screen?" to "iPod Touch",
            "How many colors did the original iPod come in?" to "1 (white only)",
            "What was the first iPod Mini color?" to "5 colors",
            "What was the first iPod with WiFi?" to "iPod Touch",
            "What was the first iPod to use flash memory?" to "iPod Shuffle",
            "What was the first iPod with a click wheel?" to "4th generation",
        )
        // Shuffling and taking three gives three different pairs each time. The random generator
        // is seeded with the current time.
        val picked = questions.shuffled(Random(System.currentTimeMillis())).take(3)
        val data = JSONObject()
        val array = JSONArray()
        for (pair in picked) {
            val entry = JSONObject()
            entry.put("question", pair.first)
            entry.put("answer", pair.second)
            array.put(entry)
        }
        data.put("questions", array)
        sendEvent("quiz", data)
    }

    fun sendTheme() {
        // Defaults to "blue" when no theme is stored.
        val theme = context.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE).getString("theme", "blue") ?: "blue"
        val data = JSONObject()
        data.put("theme", theme)
        sendEvent("theme", data)
    }

    fun sendToggles() {
        val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        val data = JSONObject()
        // Only switches the user has stored are sent, so an unset one is left out rather than sent
        // as its default of true; with none stored there is no event at all.
        for (key in listOf("clicker", "haptics", "backlight")) {
            if (prefs.contains(key)) {
                data.put(key, prefs.getBoolean(key, true))
            }
        }
        if (data.length() > 0) {
            sendEvent("toggles", data)
        }
    }

    /**
     * Stops every source and releases what the bridge holds. The scope is cancelled after the
     * players have stopped, and the playback service and media session are cleared near the end.
     */
    fun destroy() {
        if (instance === this) {
            instance = null
        }
        // Unregistering a receiver that was never registered throws, hence runCatching here and
        // the try around noisyReceiver below.
        val receiver = registeredReceiver
        if (receiver != null) {
            runCatching { context.unregisterReceiver(receiver) }
        }
        registeredReceiver = null
        val refresher = foregroundRefresher
        if (refresher != null) {
            (context.applicationContext as? Application)?.unregisterActivityLifecycleCallbacks(refresher)
        }
        foregroundRefresher = null
        // YouTube is stopped the same way as stopSource("youtube"): no further play is wanted, the
        // page's player is stopped and its view is hidden.
        youtube.wantsPlay = false
        youtube.webView?.evaluateJavascript("window.ytPlayer && window.ytPlayer.stop()", null)
        youtube.visible = false
        youtube.webView?.visibility = View.GONE
        local.stop()
        radio.stop()
        // spotify has no local player here, so an ended state is reported through its callback
        // instead.
        spotify.onState?.invoke(PlaybackState2(ended = true))
        podcast.stop()
        server.stop()
        stopSource("files")
        video.stop()
        // Cancelling the scope also cancels the tasks launched through it, such as browse, lyrics
        // and USB connect tasks.
        scope.cancel()
        val timer = sleepTimer
        // A pending sleep-timer runnable is removed from the timer's handler, so it cannot fire
        // after release.
        val pending = timer.pending as androidx.core.app.SharedRunnable?
        if (pending != null) {
            (timer.handler as Handler).removeCallbacks(pending)
        }
        timer.pending = null
        stopPlaybackService()
        mediaSession.clear()
        (clickSound.pool as SoundPool).release()
        try {
            context.unregisterReceiver(noisyReceiver)
        } catch (e: Exception) {
        }
        // Focus is abandoned only when a request was built, which happens on the first
        // focus-taking play on API 26 and later.
        if (Build.VERSION.SDK_INT >= 26) {
            val request = audioFocusRequest
            if (request != null) {
                audioManager.abandonAudioFocusRequest(request)
            }
        }
    }

    fun sendRemote(action: String) {
        val view = webView ?: return
        // The action is placed between double quotes without escaping, so it must be a plain word
        // such as "menu".
        view.runJavascript("window.ipodOS && window.ipodOS.remote(\"$action\")")
    }

    fun renameIpod(name: String) {
        // The name is trimmed and cut to 63 characters. A blank name, or no connected device, does
        // nothing.
        val trimmed = name.trim().take(63)
        if (trimmed.isNotEmpty()) {
            val connection = ipod
            if (connection.isConnected()) {
                // Only the legacy, video, classic and nano families are renamed, and only while
                // unlocked; any other connected device gets a toast instead.
                if (connection.family() in setOf("legacy", "video", "classic", "nano") && !connection.locked) {
                    scope.launch(block = RenameTask(this, trimmed, null, 4))
                    return
                }
                toast(
                    localized(
                        "Questo iPod non si pu\u00f2 rinominare dall\u2019app",
                        "This iPod cannot be renamed from the app",
                        "Deze iPod kan niet vanuit de app worden hernoemd",
                    )
                )
            }
        }
    }

    /**
     * Turns a source's state into a media session update, the listening stats and the page's
     * playback message. Nothing happens without a webView or a generation. Reports from a source
     * other than currentSource are dropped, and with no current source every source is taken.
     */
    fun onPlaybackState(source: String, state: PlaybackState2) {
        val view = webView ?: return
        val generation = this.generation ?: return
        val current = currentSource
        if (current != null && current != source) return
        if (remoteSource == null) {
            lastPosition = state.position
        }
        when (source) {
            "server", "podcast", "local", "radio", "video" -> {
                val liveTitle = state.liveTitle
                if (liveTitle != null && currentTitle != liveTitle) {
                    currentTitle = state.liveTitle
                    val title = currentTitle
                    var artist = source
                    if (source == "radio") {
                        artist = if (radioTitle.isEmpty()) "Radio" else radioTitle
                    }
                    mediaSession.setMetadata(title, artist, "", source == "radio")
                }
                mediaSession.updateState(state.position, state.duration, state.playing, state.buffering)
                // Listening stats count everything here except video.
                if (source != "video") {
                    val stats = listeningStats
                    val title = currentTitle ?: ""
                    val artist = currentArtist
                    val position = state.position
                    val artists = stats.artists
                    val stations = stats.stations
                    val models = stats.models
                    // Seconds are added only while the same track keeps playing and the position
                    // moves forward by less than 5 s between reports. Going from 10.0 to 11.0 adds
                    // 1, while a seek from 10 to 40 adds nothing.
                    if (state.playing && source == stats.lastSource && title == stats.lastTitle) {
                        val delta = position - stats.lastPosition
                        if (delta > 0.0 && delta < 5.0) {
                            stats.seconds += delta
                        }
                    }
                    // A new source or title, or the position going back, counts as a new play. The
                    // model, station (radio only, with a title) and artist counters each rise by
                    // one, and counter is set to 100 so the save below runs on this same call.
                    if (source != stats.lastSource || title != stats.lastTitle || position < stats.lastPosition) {
                        models[generation] = (models[generation] ?: 0) + 1
                        if (source == "radio" && title.isNotEmpty()) {
                            stations[title] = (stations[title] ?: 0) + 1
                        }
                        if (artist.isNotEmpty()) {
                            artists[artist] = (artists[artist] ?: 0) + 1
                        }
                        stats.counter = 100
                    }
                    stats.lastSource = source
                    stats.lastTitle = title
                    stats.lastPosition = position
                    // From 100 the counter reaches 101 here and saves at once. Otherwise the stats
                    // are written once every 100 reports.
                    stats.counter += 1
                    if (stats.counter >= 100) {
                        stats.counter = 0
                        val saved = JSONObject().put("seconds", stats.seconds)
                        for (entry in listOf("stations" to stations, "artists" to artists, "models" to models)) {
                            saved.put(entry.first, JSONObject(entry.second as Map<*, *>))
                        }
                        // All stats go under one "listening" key as JSON: the seconds plus the
                        // three count maps.
                        stats.prefs.edit().putString("listening", saved.toString()).apply()
                    }
                }
                val artwork = state.artwork
                if (artwork != null) {
                    mediaSession.setArtwork(artwork)
                }
            }
        }
        val data = JSONObject()
        data.put("generation", generation)
        data.put("position", state.position)
        data.put("duration", state.duration)
        data.put("playing", state.playing)
        data.put("buffering", state.buffering)
        data.put("ended", state.ended)
        val error = state.error
        if (error != null) {
            data.put("error", error)
        }
        val liveTitle = state.liveTitle
        if (liveTitle != null) {
            data.put("liveTitle", liveTitle)
        }
        val lossless = state.lossless
        if (lossless != null) {
            data.put("lossless", lossless)
        }
        // Radio messages also say whether the current station is a favourite.
        if (source == "radio") {
            data.put("favorite", radio.isFavorite())
        }
        // YouTube fills the session only while the app is in the foreground. The first playing
        // report sets title, artist and artwork; once metadata exists, later reports only update
        // the position.
        if (source == "youtube") {
            val track = youtubeTrack
            if (track != null && MainActivity.foreground) {
                val session = mediaSession
                if (session.metadata == null) {
                    if (state.playing) {
                        session.setMetadata(track.first, track.second, "YouTube", false)
                        val bytes = artworkBytes
                        if (bytes != null) {
                            mediaSession.setArtwork(bytes)
                        }
                        mediaSession.updateState(state.position, state.duration, state.playing, false)
                    }
                } else {
                    mediaSession.updateState(state.position, state.duration, state.playing, false)
                }
            }
        }
        val artwork = state.artwork
        if (artwork != null) {
            // Artwork reaches the page as a JPEG data URL in the same message.
            data.put("artwork", "data:image/jpeg;base64," + Base64.encodeToString(artwork, Base64.NO_WRAP))
        }
        view.runJavascript("window.ipodOS && window.ipodOS.playback($data)")
    }

    /**
     * Before the page script defines ipodOS, events are pushed onto window.__ipodEvents as [name,
     * data] pairs. The name sits inside single quotes without escaping, so it must not contain
     * one.
     */
    fun sendEvent(name: String, data: JSONObject) {
        val view = webView ?: return
        view.runJavascript(
            "window.ipodOS ? window.ipodOS.event('$name',$data) : " +
                "(window.__ipodEvents = window.__ipodEvents || []).push(['$name',$data])"
        )
    }

    fun setPhotoKinds(kinds: Set<String>) {
        photoKinds.value = kinds
    }

    fun setOverlay(value: String?) {
        overlay.value = value
    }

    /**
     * The preset is stored and applied separately for the local and radio players, and stored
     * gains are removed from both. The page then gets the new equalizer state.
     */
    fun setEqPreset(preset: String) {
        val localEffects = local.effects
        localEffects.prefs.edit().putString("preset", preset).remove("gains").apply()
        localEffects.applyPreset(preset)
        val radioEffects = radio.effects
        radioEffects.prefs.edit().putString("preset", preset).remove("gains").apply()
        radioEffects.applyPreset(preset)
        sendEqualizer()
    }

    /**
     * Writes the page's data-URL images into cache/postcards and opens the share chooser. Earlier
     * "ipod-" files are deleted first, so files from older shares do not pile up in the folder.
     */
    fun sharePostcards(cards: Any?) {
        val array = cards as? JSONArray ?: return
        val dir = File(context.cacheDir, "postcards")
        dir.mkdirs()
        val old = dir.listFiles()
        if (old != null) {
            for (file in old) {
                if (file.name.startsWith("ipod-")) {
                    file.delete()
                }
            }
        }
        val uris = ArrayList<Uri>()
        for (i in 0 until array.length()) {
            val card = array.optJSONObject(i) ?: continue
            // Only the part after the first comma of a data URL is decoded. An entry with no comma
            // or no data is skipped.
            val base64 = card.optString("data").substringAfter(",", "")
            if (base64.isEmpty()) continue
            // Characters other than word characters, dots and dashes become underscores, and the
            // "ipod-" prefix is added, e.g. "my card!.jpg" becomes "ipod-my_card_.jpg". A blank
            // name becomes "ipod-" plus the entry's index and ".jpg".
            var name = Regex("[^\\w.-]").replace(card.optString("name"), "_")
            if (name.isBlank()) {
                name = "ipod-$i.jpg"
            }
            if (!name.startsWith("ipod-")) {
                name = "ipod-$name"
            }
            val file = File(dir, name)
            file.writeBytes(Base64.decode(base64, Base64.DEFAULT))
            // The authority is the package name plus ".fileprovider", which has to match a
            // provider declared in the manifest.
            uris.add(FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file))
        }
        if (uris.isNotEmpty()) {
            // One image uses ACTION_SEND with a single stream, and several use
            // ACTION_SEND_MULTIPLE with a list. Read permission is granted on the URIs, and
            // NEW_TASK is added because the context may not be an activity.
            val intent = if (uris.size == 1) {
                Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
            } else {
                Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            }
            intent.type = "image/jpeg"
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * "device" loads the device's photos in a task. Otherwise the phone's photos come through the
     * picker or the storage permission. With the photo picker available, "choose" or an empty
     * picked list opens the picker, unless an answer has just come back, which is used and reset
     * here. Without it, a granted or already-asked permission goes on; asked but refused opens the
     * picker once; a first request asks for the permission.
     */
    fun pickPhotos(mode: String) {
        if (mode == "device") {
            scope.launch(block = BridgeTask(this, null, 3))
            return
        }
        if (Features.photoPicker) {
            if ((mode == "choose" || mediaIndex.lists()["photos"].isNullOrEmpty()) && !pickerDone) {
                photosRequested = true
                onOpenPicker?.invoke("photos")
                return
            }
            pickerDone = false
            scope.launch(block = PhotosTask(this, null, 0))
            return
        }
        if (hasPermission("photos") || askedPermissions.contains("photos")) {
            if (!hasPermission("photos")) {
                if (!pickerDone) {
                    photosRequested = true
                    onOpenPicker?.invoke("photos")
                    return
                }
                pickerDone = false
            }
            scope.launch(block = PhotosTask(this, null, 1))
            return
        }
        photosRequested = true
        onRequestPermission?.invoke("photos")
    }

    /**
     * Sends the stop action to the service. When the system refuses to start the service and
     * throws IllegalStateException, as background limits on newer Android do, the service is
     * stopped directly instead.
     */
    fun stopPlaybackService() {
        val intent = Intent(context, MediaPlaybackService::class.java)
        intent.action = "com.zalvimex.studio.STOP_PLAYBACK_SERVICE"
        try {
            context.startService(intent)
        } catch (e: IllegalStateException) {
            context.stopService(Intent(context, MediaPlaybackService::class.java))
        }
    }

    fun stopSource(source: String) {
        // A remote source is cleared before its local player is stopped. Names not listed below
        // only do this part.
        if (remoteSource == source) {
            remoteSource = null
            remotePlayback()
        }
        when (source) {
            "spotify" -> spotify.onState?.invoke(PlaybackState2(ended = true))
            "youtube" -> {
                youtube.wantsPlay = false
                youtube.webView?.evaluateJavascript("window.ytPlayer && window.ytPlayer.stop()", null)
                youtube.visible = false
                youtube.webView?.visibility = View.GONE
            }
            "server" -> server.stop()
            "podcast" -> podcast.stop()
            "files" -> {
                // The ticker and the crossfade are stopped before the player is released and
                // dropped, so the next play builds a new player.
                files.handler.removeCallbacks(files.ticker)
                files.crossfade.cancel()
                files.player?.stop()
                files.player?.release()
                files.player = null
            }
            "local" -> local.stop()
            "radio" -> radio.stop()
            "video" -> video.stop()
        }
    }

    fun tick(sound: Boolean) {
        // Vibrates on every call. The click also plays only when asked for, the clicker setting is
        // on and the sample has finished loading.
        haptics.vibrate(7L, 5L, 8L, 230, 240, 12L)
        if (sound && clickerEnabled) {
            val click = clickSound
            if (click.loaded) {
                (click.pool as SoundPool).play(click.soundId, 0.55f, 0.55f, 1, 0, 1.0f)
            }
        }
    }

    fun storedState() = stateStore.read()

    /**
     * Every play goes through here: remoteSource is cleared and false is returned. The parameters
     * are not read.
     */
    fun handOff(source: String, request: Map<String, Any?>, position: Double): Boolean {
        remotePlayback()
        remoteSource = null
        return false
    }

    /**
     * Answers a browse request, tagged with the ticket and generation it came with. Menus carry
     * their items, with the optional keys written only when set; track lists are built as text
     * below. Nothing is sent without a webView.
     */
    fun deliver(result: BrowseResult, ticket: Int, generation: String) {
        val view = webView ?: return
        val data = JSONObject()
        data.put("generation", generation)
        data.put("ticket", ticket)
        when (result) {
            is BrowseMenu -> {
                data.put("title", result.title ?: "")
                val items = JSONArray()
                for (item in result.items) {
                    val entry = JSONObject()
                    val request = item.request
                    entry.put("label", item.label)
                    if (request != null) {
                        entry.put("request", JSONObject(request))
                    }
                    val action = item.action
                    if (action != null) {
                        entry.put("action", action)
                    }
                    if (item.disabled) {
                        entry.put("disabled", true)
                    }
                    val artist = item.artist
                    if (artist != null) {
                        entry.put("artist", artist)
                    }
                    val artwork = item.artwork
                    if (artwork != null) {
                        entry.put("artwork", artwork)
                    }
                    items.put(entry)
                }
                data.put("items", items)
            }
            is BrowseTracks -> data.put("title", result.title ?: "")
            is BrowseError -> data.put("error", result.message)
        }
        // Track lists are written by hand: they can be long and this avoids building a JSONObject per track.
        val json = if (result !is BrowseTracks) {
            data.toString()
        } else {
            val tracks = result.tracks
            // The capacity guesses about 400 characters per track.
            val builder = StringBuilder(tracks.size * 400)
            val head = data.toString()
            // The head's closing brace is dropped and the tracks array appended, so a head ending
            // in "title":"T"} continues as "title":"T","tracks":[...]}.
            builder.append(head, 0, head.length - 1)
            builder.append(",\"tracks\":[")
            tracks.forEachIndexed { index, track ->
                if (index > 0) {
                    builder.append(',')
                }
                // Each track object always has source, title, artist and album. id, url, seconds
                // (only above 0), artwork, video and book appear only when set, and YouTube tracks
                // repeat their id as videoId.
                val seconds = track.seconds
                val url = track.url
                builder.append("{\"source\":")
                val source = track.source
                builder.append(JSONObject.quote(source))
                val id = track.trackId
                if (id.isNotEmpty()) {
                    SourceTrack.appendField(builder, "id", id)
                }
                if (url.isNotEmpty()) {
                    SourceTrack.appendField(builder, "url", url)
                }
                SourceTrack.appendField(builder, "title", track.title)
                SourceTrack.appendField(builder, "artist", track.artist)
                SourceTrack.appendField(builder, "album", track.album)
                if (seconds > 0.0) {
                    builder.append(",\"seconds\":")
                    // numberToString writes the double as JSON number text.
                    builder.append(JSONObject.numberToString(seconds))
                }
                val artwork = track.artwork
                if (artwork != null) {
                    SourceTrack.appendField(builder, "artwork", artwork)
                }
                if (track.video) {
                    builder.append(",\"video\":true")
                }
                if (track.book) {
                    builder.append(",\"book\":true")
                }
                if (source == "youtube" && id.isNotEmpty()) {
                    SourceTrack.appendField(builder, "videoId", id)
                }
                builder.append('}')
            }
            builder.append("]}").toString()
        }
        view.runJavascript("window.ipodOS && window.ipodOS.deliver($json)")
    }

    /**
     * Starts a fresh USB connect: handle, tracks and artwork are reset, the attached devices are
     * noted, and UsbConnectTask runs in the scope. A call while a connect is still running does
     * nothing at all.
     */
    fun connectUsb() {
        val job = usbJob
        if (job != null && job.isActive) return
        val connection = ipod
        connection.handle = null
        connection.tracks = emptyList()
        connection.artwork = null
        // Every access here locks seenDevices itself.
        synchronized(connection.seenDevices) {
            connection.seenDevices.clear()
        }
        val now = SystemClock.elapsedRealtime()
        val usb = connection.context.getSystemService(UsbManager::class.java)
        if (usb != null) {
            val devices = usb.deviceList?.values
            if (devices != null) {
                // 1452 is Apple's USB vendor id.
                val apple = devices.filter { it.vendorId == 1452 }
                for (device in apple) {
                    synchronized(connection.seenDevices) {
                        val seen = connection.seenDevices
                        val name = device.deviceName
                        // Each device name keeps the first time it was noted; since the map was
                        // just cleared, that is the time of this call.
                        if (seen[name] == null) {
                            seen[name] = now
                        }
                    }
                }
            }
        }
        // The opening message appears only from NONE, so a state already reported is not
        // overwritten.
        if (!connection.isConnected() && connection.state == ConnectionState.NONE) {
            connection.setState(
                ConnectionState.OPENING,
                localized(
                    "iPod collegato: lo sto aprendo\u2026",
                    "iPod connected: opening it\u2026",
                    "iPod aangesloten: bezig met openen\u2026",
                ),
            )
        }
        usbJob = scope.launch(block = UsbConnectTask(this, null))
    }

    /**
     * Example: with local active, radio turning active fires nothing, and local then stopping
     * fires nothing either; radio stopping last fires onActiveChange(false).
     */
    fun updateNowPlaying(source: String, state: PlaybackState2) {
        val active = (state.playing || state.buffering) && !state.ended && state.error == null
        val before = activeSources.isNotEmpty()
        if (active) activeSources.add(source) else activeSources.remove(source)
        if (activeSources.isNotEmpty() != before) onActiveChange?.invoke(activeSources.isNotEmpty())
    }

    /**
     * Reads the followed shows from the "car" preferences as feed, title and image. Entries
     * without a feedUrl are skipped, and unreadable JSON gives an empty list.
     */
    fun followedPodcasts(): List<Triple<String, String, String>> {
        return runCatching {
            val array = JSONArray(context.getSharedPreferences("car", Context.MODE_PRIVATE).getString("podcastFollowed", "[]"))
            val items = (0 until array.length()).mapNotNull { array.optJSONObject(it) }
            items.mapNotNull { item ->
                val feed = item.optString("feedUrl").takeUnless { it.isBlank() }
                if (feed != null) Triple(feed, item.optString("title"), item.optString("image")) else null
            }
        }.getOrElse { emptyList() }
    }

    /**
     * Every call also forces the lazy remote to be built.
     */
    fun remotePlayback(): RemotePlayback = remote.value as RemotePlayback

    fun usbConnection(): IpodConnection = ipod

    fun currentSelection(): Pair<*, *>? = selection.value

    fun currentStatus(): String? = status.value

    /**
     * The kind is first recorded as asked, photos taking precedence over a pending request. A
     * photo request then goes on or answers with an empty list. A parked browse request runs again
     * when granted; otherwise the page gets an error for it.
     */
    fun onPermissionResult(granted: Boolean) {
        val asked = askedPermissions
        if (photosRequested) {
            asked.add("photos")
        } else {
            val kind = pendingRequest?.get("kind") as? String
            if (kind != null) {
                asked.add(kind)
            }
        }
        if (photosRequested) {
            photosRequested = false
            if (granted) {
                pickPhotos("phone")
                return
            }
            // Refused photos still get an empty "photos" event, so the page receives an answer.
            val data = JSONObject().put("images", JSONArray())
            sendEvent("photos", data)
            return
        }
        val pending = pendingRequest ?: return
        pendingRequest = null
        if (granted) {
            browse(pending)
            return
        }
        // Local requests get the music message; every other source gets the gallery one.
        val message = if (pending["source"] == "local") {
            localized("Permesso a leggere la musica negato", "Music permission denied", "Toestemming voor muziek geweigerd")
        } else {
            localized("Permesso alla galleria negato", "Gallery permission denied", "Galerijtoegang geweigerd")
        }
        // Ticket and generation come from the parked request. A missing ticket becomes 0 and a
        // missing generation an empty string.
        val ticket = pending["ticket"] as? Int ?: 0
        val generation = pending["generation"] as? String
        deliver(BrowseError(message), ticket, generation ?: "")
    }

    /**
     * Runs a player command from the page: resume, play, seek, stop, pause, sleep or favorite. Any
     * other command only updates the generation.
     */
    fun handleCommand(command: String, generation: String, body: Map<String, Any?>) {
        // An empty generation keeps the previous one, or "classic67" the first time; a non-empty
        // one replaces it.
        this.generation = if (generation.isEmpty()) this.generation ?: "classic67" else generation
        // The source comes from the body first, then the current source, then "youtube". The
        // iPod's own tracks ("ipod") are played by the phone's player.
        val source = ((body["source"] as? String)?.takeIf { it.isNotEmpty() } ?: currentSource ?: "youtube").let { if (it == "ipod") "local" else it }
        when (command) {
            "resume" -> {
                // While this source plays remotely, the command goes to the remote playback and no
                // local player is touched.
                if (remoteSource == source) {
                    remotePlayback()
                    return
                }
                when (source) {
                    "spotify" -> spotify.onState?.invoke(PlaybackState2(playing = true))
                    "youtube" -> {
                        youtube.wantsPlay = true
                        youtube.webView?.evaluateJavascript("window.ytPlayer && window.ytPlayer.play()", null)
                    }
                    "server" -> {
                        server.player?.play()
                        server.report()
                    }
                    "podcast" -> {
                        podcast.player?.play()
                        podcast.playing = true
                        val ticker = podcast.ticker
                        // The ticker is removed before being posted, so only one copy runs, first
                        // after 500 ms.
                        podcast.handler.removeCallbacks(ticker)
                        podcast.handler.postDelayed(ticker, 500L)
                        podcast.onState?.invoke(PlaybackState2(podcast.position, podcast.duration, true))
                    }
                    "files" -> {
                        files.player?.play()
                        files.onState?.invoke(PlaybackState2(playing = true))
                    }
                    "local" -> local.player?.play()
                    "radio" -> {
                        // Resuming clears the retry count and takes the wake lock again before the
                        // monitor starts.
                        radio.paused = false
                        radio.retries = 0
                        radio.holdWakeLock()
                        radio.startMonitor()
                        radio.report()
                    }
                    "video" -> VideoHost.update(video, 2)
                }
            }
            "play" -> {
                // A different previous source is stopped before switching. Playing the same source
                // again leaves it running, and its player takes the new item.
                val previous = currentSource
                if (previous != null && previous != source) {
                    stopSource(previous)
                }
                currentSource = source
                lastRequests[source] = body
                handOff(source, body, 0.0)
                when (source) {
                    "spotify" -> {
                        val url = body["url"] as? String
                        if (url != null) {
                            val title = body["title"] as? String ?: "Spotify"
                            try {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                spotify.context.startActivity(intent)
                            } catch (e: Exception) {
                            }
                            spotify.onState?.invoke(PlaybackState2(playing = true, artwork = null, liveTitle = title))
                        }
                    }
                    "youtube" -> {
                        // Without a videoId the whole command returns here, skipping the audio
                        // focus and metadata steps below.
                        val videoId = body["videoId"] as? String ?: return
                        youtubeVideo = Pair(videoId, null)
                        val player = youtube
                        // When the page reports the player under its minimum size in strict mode,
                        // an error state is sent instead of playing.
                        if (!player.minimumMet && player.strict) {
                            player.onState?.invoke(PlaybackState2(playing = false, error = "Player too small"))
                        } else {
                            // A layout that arrived before the player could take it is applied now
                            // from the saved frame.
                            if (player.layoutPending) {
                                player.layoutPending = false
                                val frame = player.frame
                                if (frame != null) {
                                    player.layout(
                                        frame[0], frame[1], frame[2], frame[3],
                                        player.shown, player.minimumMet, player.strict, player.monochrome,
                                    )
                                }
                            }
                            player.wantsPlay = true
                            player.stalls = 0
                            // Only letters, digits, '-' and '_' go into the page's script.
                            val safeId = videoId.filter { it.isLetterOrDigit() || it == '-' || it == '_' }
                            // The player page is loaded into the YouTube view only once. Later
                            // plays hand the id to the loaded page, or store it as pendingVideo
                            // while ytPlayer is not yet defined.
                            if (!player.pageLoaded) {
                                val page = player.webView
                                if (page != null) {
                                    player.pageLoaded = true
                                    page.loadDataWithBaseURL(
                                        "https://app.example/studio/",
                                        """
<!DOCTYPE html>
<html>
<head>
<meta name="viewport" content="width=device-width,initial-scale=1">
<style>
* { margin:0; padding:0; box-sizing:border-box; }
body { background:#000; overflow:hidden; }
body.mono #player { filter: grayscale(1) sepia(0.3) brightness(0.8); }
#player { width:100%; height:100vh; }
</style>
</head>
<body>
<div id="player"></div>
<script>
var tag = document.createElement('script');
tag.src = "https://www.youtube.com/iframe_api";
// Offline its script does not come: said, so the page shows «No Connection» and the next video loads the player again.
tag.onerror = function() { report({ error: 'offline', apiFailed: true }); };
document.head.appendChild(tag);

var player;
var ready = false;
window.pendingVideo = '$safeId';

function onYouTubeIframeAPIReady() {
    player = new YT.Player('player', {
        height: '100%',
        width: '100%',
        videoId: '',
        playerVars: {
            'autoplay': 0,
            'controls': 1,
            'modestbranding': 1,
            'rel': 0,
            'origin': 'https://app.example'
        },
        events: {
            'onReady': function(e) {
                ready = true;
                // A video asked for before the player was up plays now.
                if (window.pendingVideo) { start(window.pendingVideo); window.pendingVideo = null; }
            },
            'onStateChange': function(e) {
                report({ playing: e.data === 1, buffering: e.data === 3, ended: e.data === 0, state: e.data });
            },
            'onError': function(e) { report({ error: String(e.data) }); }
        }
    });
    window.ytPlayer = {
        loadVideo: function(id) { if(ready) start(id); else window.pendingVideo = id; },
        play: function() { if(ready) player.playVideo(); },
        pause: function() { calm(); if(ready) player.pauseVideo(); },
        seek: function(s) { if(ready) player.seekTo(s, true); },
        stop: function() { calm(); if(ready) player.stopVideo(); }
    };
}

// A chosen song starts by itself: loadVideoById sometimes leaves it unstarted, only cued
// or paused by YouTube itself (the view was hidden, the page busy, a slow line), so it is
// nudged until it plays, for up to 15 s.
var kicks = [];
function start(id) {
    kicks.forEach(clearTimeout); kicks = [];
    // Offline a video only loads for ever on a black player: said at once, so the page shows «No Connection» (owner 4/11/2026).
    if (navigator.onLine === false) { offline(true); return; }
    player.loadVideoById(id);
    [700, 1600, 3200, 6000, 10000, 15000].forEach(function(ms) {
        kicks.push(setTimeout(function() {
            var s = player.getPlayerState ? player.getPlayerState() : 1;
            if (s === -1 || s === 5 || s === 2) player.playVideo();
        }, ms));
    });
}
// Paused or stopped from the app, or the player touched (YouTube's own buttons): no nudge
// may start it again.
function calm() { kicks.forEach(clearTimeout); kicks = []; }
// Paused, not stopped, when a video was on: it keeps its place for when the connection is back. A new one offline stops the old.
function offline(stop) { calm(); try { if (stop) player.stopVideo(); else player.pauseVideo(); } catch (e) {} report({ error: 'offline', playing: false }); }
// The connection gone while a video is still loading (or not started): the same.
window.addEventListener('offline', function() {
    var s = player && player.getPlayerState ? player.getPlayerState() : 1;
    if (s === 3 || s === -1) offline();
});

function report(state) {
    var pos = player ? player.getCurrentTime() : 0;
    var dur = player ? player.getDuration() : 0;
    state.position = pos;
    state.duration = dur;
    window.Android && window.Android.handlePlayerState(JSON.stringify(state));
}
var stuck = 0;
setInterval(function() {
    if (player && typeof player.getCurrentTime === 'function') {
        var st = player.getPlayerState();
        report({ playing: st === 1, state: st });
        // Offline a playing video goes on with what it has, then only waits: after 3 s it says why (owner 5/11/2026).
        stuck = navigator.onLine === false && (st === 3 || st === -1) ? stuck + 1 : 0;
        if (stuck >= 3) { stuck = 0; offline(); }
    }
}, 1000);
</script>
</body>
</html>
""".trimIndent(),
                                        "text/html",
                                        "UTF-8",
                                        null,
                                    )
                                }
                            } else {
                                player.webView?.evaluateJavascript(
                                    "window.ytPlayer ? window.ytPlayer.loadVideo('$safeId') : (window.pendingVideo = '$safeId')",
                                    null,
                                )
                            }
                        }
                        // The id also goes to a task on the IO dispatcher, in a scope of its own
                        // that destroy does not cancel.
                        CoroutineScope(Dispatchers.IO).launch(block = androidx.lifecycle.SuspendBlock(videoId, this, null, 15))
                        // YouTube plays in its own view, so the session is cleared and the
                        // playback service stopped. Metadata comes back just below when the app is
                        // in the foreground, or later from onPlaybackState.
                        mediaSession.clear()
                        stopPlaybackService()
                        artworkBytes = null
                        val title = body["title"] as? String ?: ""
                        val artist = body["artist"] as? String ?: ""
                        youtubeTrack = Pair(title, artist)
                        if (MainActivity.foreground) {
                            val track = youtubeTrack!!
                            mediaSession.setMetadata(track.first, youtubeTrack!!.second, "YouTube", false)
                        }
                    }
                    "server" -> {
                        val ticker = server.ticker
                        val serverHandler = server.handler
                        val serverContext = server.context
                        val tracks = server.tracks
                        // A missing id does nothing for the server.
                        var id = body["id"] as? String
                        if (id != null) {
                            val client = ServerClient.get(serverContext)
                            val url = client.streamUrl(id, tracks[id]?.suffix)
                            // With no stream URL, such as when no server is set up, only an error
                            // state is reported.
                            if (url == null) {
                                server.onState?.invoke(
                                    PlaybackState2(error = localized("Nessun server", "No server yet", "Nog geen server"))
                                )
                            } else {
                                server.stop()
                                server.lastState = null
                                // The start time is the body's seconds, else the track's known
                                // duration, else 0.
                                server.startSeconds = (body["seconds"] as? Number)?.toDouble()
                                    ?: tracks[id]?.duration ?: 0.0
                                val player = ExoPlayer.Builder(serverContext).build()
                                server.player = player
                                player.setMediaItem(MediaItem.fromUri(url))
                                player.prepare()
                                player.playWhenReady = true
                                player.addListener(PlayerEventListener(server))
                                server.onState?.invoke(PlaybackState2(playing = true, buffering = true))
                                // The ticker is removed and posted again, so only one runs, first
                                // after 500 ms.
                                serverHandler.removeCallbacks(ticker)
                                serverHandler.postDelayed(ticker, 500L)
                                // Artwork uses the track's coverArt id when it has one, else the
                                // track id, at size 320, and is fetched on its own thread.
                                val coverArt = tracks[id]?.coverArt
                                if (coverArt != null) {
                                    id = coverArt
                                }
                                val artworkUrl = client.artworkUrl(320, id)
                                if (artworkUrl != null) {
                                    Thread(androidx.media3.exoplayer.audio.ServerCoverFetch(client, artworkUrl, server, player, 4)).start()
                                }
                            }
                        }
                    }
                    "podcast" -> {
                        val url = body["url"] as? String
                        if (url != null) {
                            val title = body["title"] as? String ?: "Podcast"
                            podcast.url = url
                            podcast.title = title
                            podcast.playing = true
                            // The artwork address is taken from id, then artwork, and kept only
                            // when it starts with "http".
                            var artwork = body["id"] as? String ?: body["artwork"] as? String
                            if (artwork == null || !artwork.startsWith("http")) {
                                artwork = null
                            }
                            if (artwork != null) {
                                podcast.scope.launch { ArtworkFetcher(podcast, artwork, url).fetchArtwork() }
                            }
                            // The saved position is keyed by the hashCode of the URL. Anything up
                            // to 5 s starts from the beginning, so 3.2 s saved gives 0 while 120 s
                            // saved resumes at 120.
                            val saved = podcast.prefs().getFloat("podcast_pos_" + url.hashCode(), 0.0f).toDouble()
                            podcast.position = if (saved > 5.0) saved else 0.0
                            // The start point is held in a Ref so the listener works with the same
                            // value.
                            val start = Ref.DoubleRef()
                            start.element = podcast.position
                            // Any previous podcast player is released before the new one replaces
                            // it.
                            podcast.player?.release()
                            val player = ExoPlayer.Builder(podcast.context).build()
                            podcast.player = player
                            player.setMediaItem(MediaItem.fromUri(url))
                            player.prepare()
                            player.addListener(PodcastPlayerListener(player, podcast, start, url))
                            podcast.onState?.invoke(
                                PlaybackState2(podcast.position, podcast.duration, true, true, liveTitle = podcast.title)
                            )
                            val ticker = podcast.ticker
                            podcast.handler.removeCallbacks(ticker)
                            podcast.handler.postDelayed(ticker, 500L)
                        }
                    }
                    "files" -> {
                        val url = body["url"] as? String
                        if (url != null) {
                            files.handler.removeCallbacks(files.ticker)
                            files.player?.stop()
                            files.player?.release()
                            files.player = null
                            val player = PlayerFactory.create(files.context)
                            player.setMediaItem(MediaItem.fromUri(url))
                            player.prepare()
                            player.addListener(FilesPlayerListener(player, files, body))
                            files.player = player
                            // The new player is attached to the crossfade only after it becomes
                            // files.player.
                            files.crossfade.attach(player)
                            files.onState?.invoke(PlaybackState2(playing = true, buffering = true))
                        }
                    }
                    "local" -> local.play(body)
                    "radio" -> {
                        val url = body["url"] as? String
                        if (url != null) {
                            val player = radio.player
                            // The same station that is already playing or buffering stays on air.
                            // Only its request is replaced and its state reported again.
                            if (url == radio.url && !radio.paused && player != null &&
                                (player.isPlaying || player.playbackState == Player.STATE_BUFFERING)
                            ) {
                                radio.request = body
                                Log.i("RadioSource", "already on air, left playing: $url")
                                radio.report()
                            } else {
                                radio.stop()
                                radio.url = url
                                radio.request = body
                                radio.streamTitle = null
                                radio.streamArtist = null
                                radio.paused = false
                                radio.holdWakeLock()
                                radio.startMonitor()
                                val streamUrl = body["url"] as? String
                                if (streamUrl != null) {
                                    val title = body["title"] as? String ?: ""
                                    val artist = body["artist"] as? String ?: ""
                                    val stationId = body["id"] as? String ?: ""
                                    // The station goes first in the recents. Any entry for the
                                    // same station is removed before it is added, and the list is
                                    // cut to 15.
                                    val station = SourceTrack("radio", stationId, streamUrl, title, artist, "Radio")
                                    val recents = radio.loadList("radio.recents")
                                        .filter { !RadioSource.sameStation(it, station) }
                                        .toMutableList()
                                    recents.add(0, station)
                                    radio.saveList("radio.recents", recents.take(15))
                                }
                                val id = body["id"] as? String
                                // An http id is fetched on the IO dispatcher, in a scope of its
                                // own.
                                if (id != null && id.isNotEmpty() && id.startsWith("http")) {
                                    CoroutineScope(Dispatchers.IO).launch(block = DownloadLambda(id, radio, null))
                                }
                                radio.onState?.invoke(
                                    PlaybackState2(playing = true, buffering = true, liveTitle = body["title"] as? String)
                                )
                            }
                        }
                    }
                    "video" -> {
                        // No url ends the command. With no player nothing is loaded, but audio
                        // focus below is still taken.
                        val url = body["url"] as? String ?: return
                        val player = video.player
                        if (player != null) {
                            val view = video.view
                            Log.i(
                                "IpodVideoPlayer",
                                "play " + url.takeLast(60) + " (visible " + video.visible + ", view " +
                                    view?.visibility + ')',
                            )
                            player.setMediaItem(MediaItem.fromUri(url))
                            player.prepare()
                            player.playWhenReady = true
                            VideoHost.update(video, 6)
                        }
                    }
                }
                // Sources played through the phone's own players take audio focus and go on to the
                // service call; spotify and youtube skip both.
                when (source) {
                    "server", "podcast", "files", "local", "radio", "video" -> {
                        if (Build.VERSION.SDK_INT >= 26) {
                            val request = audioFocusRequest
                            if (request != null) {
                                audioManager.requestAudioFocus(request)
                            } else {
                                val created = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                                    .setAudioAttributes(
                                        AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
                                    )
                                    .setOnAudioFocusChangeListener(AudioFocusListener(this))
                                    .build()
                                audioFocusRequest = created
                                audioManager.requestAudioFocus(created!!)
                            }
                        }
                        android.support.v4.media.b_2.g0(context, Intent(context, MediaPlaybackService::class.java))
                    }
                }
                radioTitle = if (source == "radio") body["title"] as? String ?: "" else ""
                // For every source except spotify and youtube, title, artist and album become the
                // current track and the media session metadata.
                if (source != "spotify" && source != "youtube") {
                    val title = body["title"] as? String ?: ""
                    val artist = body["artist"] as? String ?: ""
                    val album = body["album"] as? String ?: ""
                    val seconds = (body["seconds"] as? Number)?.toDouble() ?: 0.0
                    currentTitle = title
                    currentArtist = artist
                    mediaSession.setMetadata(title, artist, album, source == "radio")
                    handler.post(BridgeRunnable(this, 6))
                    // Lyrics are looked up for every source except radio while the feature is on.
                    // With an empty artist, splitTitle can take both artist and title from the
                    // title itself; when it finds nothing, the title is used as it is.
                    if (source != "radio" && Features.lyrics) {
                        val lyricsTitle = Ref.ObjectRef<String>()
                        lyricsTitle.element = title
                        val lyricsArtist = Ref.ObjectRef<String>()
                        lyricsArtist.element = artist
                        if (artist.isEmpty()) {
                            val parts = splitTitle(title)
                            if (parts != null) {
                                lyricsArtist.element = parts.first
                                lyricsTitle.element = parts.second
                            }
                        }
                        // Old lyrics are cleared on the page before the lookup starts.
                        sendLyrics(null, this.generation ?: generation)
                        scope.launch(block = LyricsTask(this, lyricsTitle, lyricsArtist, album, seconds, this.generation ?: generation, null))
                    }
                }
            }
            "seek" -> {
                // Seconds become milliseconds for the players. radio and spotify have no seek
                // here.
                val seconds = (body["seconds"] as? Number)?.toDouble() ?: 0.0
                if (remoteSource == source) {
                    remotePlayback()
                    return
                }
                when (source) {
                    "youtube" -> youtube.webView?.evaluateJavascript("window.ytPlayer && window.ytPlayer.seek($seconds)", null)
                    "server" -> {
                        server.player?.seekTo((seconds * 1000).toLong())
                        server.report()
                    }
                    "podcast" -> {
                        podcast.position = seconds
                        podcast.player?.seekTo((seconds * 1000).toLong())
                        podcast.onState?.invoke(PlaybackState2(podcast.position, podcast.duration, podcast.playing))
                    }
                    "files" -> files.player?.seekTo((seconds * 1000).toLong())
                    "local" -> local.player?.seekTo((seconds * 1000).toLong())
                    "video" -> video.player?.seekTo((seconds * 1000).toLong())
                }
            }
            "stop" -> {
                stopSource(source)
                when (source) {
                    "server" -> stopPlaybackService()
                    "podcast" -> stopPlaybackService()
                    "files" -> stopPlaybackService()
                    "local" -> stopPlaybackService()
                    "radio" -> stopPlaybackService()
                    "video" -> stopPlaybackService()
                }
                // Only stopping the current source clears it and the media session.
                if (currentSource == source) {
                    currentSource = null
                    mediaSession.clear()
                }
            }
            "pause" -> {
                if (remoteSource == source) {
                    remotePlayback()
                    return
                }
                when (source) {
                    "spotify" -> spotify.onState?.invoke(PlaybackState2(playing = false))
                    "youtube" -> {
                        youtube.wantsPlay = false
                        youtube.webView?.evaluateJavascript("window.ytPlayer && window.ytPlayer.pause()", null)
                    }
                    "server" -> {
                        server.player?.pause()
                        server.report()
                    }
                    "podcast" -> {
                        podcast.player?.pause()
                        podcast.playing = false
                        podcast.savePosition()
                        podcast.onState?.invoke(PlaybackState2(podcast.position, podcast.duration, false))
                    }
                    "files" -> {
                        // When a crossfade has prepared the next track but no player is current,
                        // only the crossfade is deactivated; otherwise it is cancelled.
                        val fade = files.crossfade
                        if (files.player == null && fade.next != null) {
                            fade.active = false
                        } else {
                            fade.cancel()
                        }
                        files.player?.pause()
                        files.onState?.invoke(PlaybackState2(playing = false))
                    }
                    "local" -> {
                        val fade = local.crossfade
                        // The same case for local ends the command at once.
                        if (local.player == null && fade.next != null) {
                            fade.active = false
                            return
                        }
                        fade.cancel()
                        local.player?.pause()
                        val resumePoint = local.resumePoint
                        // Ending a preview restores the saved item and its position, 50 ms earlier
                        // and never below 0: a resume point of 0.03 s gives 30 − 50 = −20 ms,
                        // clamped to 0.
                        if (local.preview != null && resumePoint != null) {
                            val player = local.player
                            if (player != null) {
                                player.setMediaItem(resumePoint.first as MediaItem)
                                player.prepare()
                                val at = ((resumePoint.second as Number).toDouble() * 1000).toLong() - 50
                                player.seekTo(if (at < 0L) 0L else at)
                            }
                        }
                        local.preview = null
                        local.resumePoint = null
                    }
                    "radio" -> {
                        // Pausing radio releases the wake lock taken on play and resume.
                        radio.paused = true
                        radio.releaseWakeLock()
                        radio.player?.pause()
                        radio.report()
                    }
                    "video" -> VideoHost.update(video, 4)
                }
            }
            "sleep" -> {
                // Only Int values are read. Seconds above 0 win over minutes, so {minutes: 5,
                // seconds: 30} runs 30 s, while {minutes: 5} runs 300 s.
                val minutes = body["minutes"] as? Int ?: 0
                val seconds = body["seconds"] as? Int ?: 0
                // endOfTrack is stored on the local player whether or not a timer also starts.
                local.stopAtEndOfTrack = body["endOfTrack"] == true
                if (local.stopAtEndOfTrack) {
                    local.handler.post(androidx.core.app.SharedRunnable(20, local))
                }
                if (seconds > 0) {
                    sleepTimer.start(seconds)
                    return
                }
                sleepTimer.start(minutes * 60)
            }
            "favorite" -> {
                // With radio current, the station's favourite state is toggled and the car's radio
                // node is refreshed.
                if (currentSource == "radio") {
                    val request = radio.request
                    if (request != null) {
                        radio.toggleFavorite(request)
                    }
                    handler.post(BridgeRunnable(this, 6))
                    notifyCarMedia("radio")
                    return
                }
                // Outside radio, the page is told the item is a favourite, and nothing is stored.
                val data = JSONObject()
                data.put("isFavorite", true)
                sendEvent("favorite", data)
            }
        }
    }

    /**
     * Runs a page browse request, or first parks it behind a permission dialog or the picker.
     * Local imports go to importCallback instead.
     */
    fun browse(body: Map<String, Any?>) {
        val generation = body["generation"] as? String ?: ""
        val ticket = body["ticket"] as? Int ?: 0
        val source = body["source"] as? String ?: ""
        if (source == "local" && body["kind"] as? String == "import") {
            importRequest = body
            importCallback?.invoke()
            return
        }
        // A quiet local request without the audio permission gets an empty error at once, without
        // any dialog.
        if (body["quiet"] == true && source == "local" && !hasPermission("audio")) {
            deliver(BrowseError(""), ticket, generation)
            return
        }
        val asked = askedPermissions
        if (source == "local") {
            // Library kinds need the audio permission, which is asked for only once. After a
            // refusal, the request goes on and the library task answers.
            if ((body["kind"] as? String) in LIBRARY_KINDS && !hasPermission("audio") && !asked.contains("audio")) {
                pendingRequest = body
                onRequestPermission?.invoke("audio")
                return
            }
        }
        val kind = body["kind"] as? String ?: "photos"
        val media = source == "gallery" || source == "media"
        // Photos on the connected device need neither a phone permission nor the picker.
        val onIpod = media && kind == "photos" && ipod.photosOnDevice
        if (media && !onIpod && Features.photoPicker) {
            // "choose" or an empty picked list opens the picker, unless an answer has just come
            // back, which is used and reset here.
            if ((body["choose"] == true || mediaIndex.lists()[kind].isNullOrEmpty()) && !pickerDone) {
                pendingRequest = body
                onOpenPicker?.invoke(kind)
                return
            }
            pickerDone = false
        } else {
            // Without the photo picker, the permission is asked for first; once refused, the
            // picker opens once.
            if (media && !onIpod && !hasPermission(kind) && !asked.contains(kind)) {
                pendingRequest = body
                onRequestPermission?.invoke(kind)
                return
            }
            if (media && !onIpod && !hasPermission(kind)) {
                if (!pickerDone) {
                    pendingRequest = body
                    onOpenPicker?.invoke(kind)
                    return
                }
                pickerDone = false
            }
        }
        scope.launch(block = RequestTask(source, this, body, ticket, generation, null))
    }

    fun hasPermission(kind: String): Boolean {
        // From API 33 videos, audio, music and songs map to their media permissions, and any other
        // kind to images; before that every kind uses external storage.
        val permission = if (Build.VERSION.SDK_INT >= 33) {
            when (kind) {
                "videos" -> "android.permission.READ_MEDIA_VIDEO"
                "audio" -> "android.permission.READ_MEDIA_AUDIO"
                "music" -> "android.permission.READ_MEDIA_AUDIO"
                "songs" -> "android.permission.READ_MEDIA_AUDIO"
                else -> "android.permission.READ_MEDIA_IMAGES"
            }
        } else {
            "android.permission.READ_EXTERNAL_STORAGE"
        }
        // The check counts as granted only when the call returns 0.
        return android.support.v4.media.b_2.v(context, permission) == 0
    }

    fun sendKeyboardText(text: String, done: Boolean) {
        val data = JSONObject().put("text", text).put("done", done)
        sendEvent("keyboardText", data)
    }

    fun selectRom(data: JSONObject) {
        // Only resume (default false) and the rom object are kept in romRequest. romSelected is
        // cleared before the listener is told.
        val selection = JSONObject().put("resume", data.optBoolean("resume", false))
        val rom = data.optJSONObject("rom")
        if (rom != null) {
            selection.put("rom", rom)
        }
        romRequest = selection
        romSelected.value = null
        onRomSelected?.invoke()
    }

    /**
     * The page's startup task runs at once. A script that playExternal stored waits a further 1.5
     * s before it runs.
     */
    fun onPageReady() {
        pageReady = true
        scope.launch(block = BridgeTask(this, null, 2))
        val script = pendingScript ?: return
        pendingScript = null
        handler.postDelayed(ScriptRunnable(this, script, 4), 1500L)
    }

    fun setVideoFrame(frame: LinkedHashMap<String, Any?>) {
        // Missing numbers become 0, minimumMet defaults to true, and strict and monochrome default
        // to false.
        val visible = frame["visible"] as? Boolean ?: false
        val x = (frame["x"] as? Number)?.toFloat() ?: 0.0f
        val y = (frame["y"] as? Number)?.toFloat() ?: 0.0f
        val width = (frame["width"] as? Number)?.toFloat() ?: 0.0f
        val height = (frame["height"] as? Number)?.toFloat() ?: 0.0f
        val minimumMet = frame["minimumMet"] as? Boolean ?: true
        val strict = frame["strict"] as? Boolean ?: false
        val monochrome = frame["monochrome"] as? Boolean ?: false
        // Each player is shown only while it is the current source; the video frame is kept for
        // later layouts.
        val youtubeShown = visible && currentSource == "youtube"
        youtube.layout(x, y, width, height, youtubeShown, minimumMet, strict, monochrome)
        val videoShown = visible && currentSource == "video"
        val bounds = floatArrayOf(x, y, width, height)
        video.frame = bounds
        video.shown = videoShown
        video.applyFrame(bounds)
    }

    fun playExternal(track: SourceTrack, queue: List<SourceTrack>) {
        val list = queue.ifEmpty { listOf(track) }
        // The track's position in the queue, matched by id and url, or 0 when it is not found. An
        // empty queue plays the track alone.
        val index = list.indexOfFirst { it.trackId == track.trackId && it.url == track.url }.coerceAtLeast(0)
        val script = "window.ipodOS && window.ipodOS.playExternal(${JSONArray(list.map { JSONObject(it.toJson()) })}, $index)"
        if (pageReady) {
            webView?.runJavascript(script)
            return
        }
        pendingScript = script
    }

    /**
     * Registers the noisy receiver that destroy unregisters, and sets the device listener.
     */
    fun register() {
        val filter = IntentFilter("android.media.AUDIO_BECOMING_NOISY")
        android.support.v4.media.b_2.V(context, noisyReceiver, filter)
        ipod.listener = BridgeListener(this, 1)
    }

    fun wheelFeedback(kind: String) {
        // select, playpause and tune get the stronger pattern, but only select and playpause also
        // click.
        if (kind != "select" && kind != "playpause" && kind != "tune") {
            haptics.vibrate(9L, 5L, 10L, 200, 195, 16L)
        } else {
            haptics.vibrate(14L, 7L, 16L, 255, 245, 22L)
        }
        if (clickerEnabled && (kind == "select" || kind == "playpause")) {
            val click = clickSound
            if (click.loaded) {
                (click.pool as SoundPool).play(click.soundId, 0.55f, 0.55f, 1, 0, 1.0f)
            }
        }
    }

    // ── names the page bridge, the source loader and the player callbacks use ──

    val embeddedPlayer: YouTubeHost get() = youtube
    /**
     * The getters from here to startPosition only return fields declared above.
     */
    val musicLibrary: LocalMusicLibrary get() = local
    val localLibrary: LocalMusicLibrary get() = local
    val playerHolder: LocalMusicLibrary get() = local
    val secondaryHolder: VideoHost get() = video
    val radioSource: RadioSource get() = radio
    val radioStore: RadioSource get() = radio
    val importedLibrary: ImportedTrackLibrary get() = files
    val importedTracks: ImportedTrackLibrary get() = files
    val playback: ServerSource get() = server
    val repository: ServerSource get() = server
    val spotifyAuth: SpotifySource get() = spotify
    val spotifyClient: SpotifySource get() = spotify
    val notifier: MediaSessionHost get() = mediaSession
    val hapticsSettings: Haptics get() = haptics
    val idleTimer: SleepTimer get() = sleepTimer
    val mainHandler: Handler get() = handler
    val consolePage: MutableState<Pair<*, *>?> get() = selection
    val consoleType: MutableState<String?> get() = overlay
    val sourceInfo: Map<String, Map<String, Any?>> get() = lastRequests
    val startPosition: Double get() = lastPosition
    /**
     * The YouTube search is built on first use.
     */
    val youtubeSource by lazy { YouTubeSearch(context) }
    /** Messages from the library and the players reach the page as toasts. */
    val onMessage: ((String) -> Unit)? get() = ::toast
    /**
     * Delegated to onStatusChange, so both names read and write the same field.
     */
    var statusBarCallback by this::onStatusChange
    var lookCallback by this::onThemeChange
    var importFilesAction by this::importCallback
    var importFilesParams by this::importRequest
    /** The state the current source reported last; focus changes read whether it plays. */
    @JvmField var playbackState = PlaybackState2()
    /** Whether a transient loss of audio focus paused playback that the next gain resumes. */
    @JvmField var resumeOnFocus = false
    /** A source waiting to start again once a permission is answered, with its request. */
    var pendingSource: String? = null
    var pendingMeta: Map<String, Any?>? = null
    var permissionCallback: ((Boolean, Boolean) -> Unit)? = null
    var crossfadeSeconds = 0
    /** A volume fade in progress, cancelled when the page sets the volume. */
    var volumeFade: Runnable? = null
    var syncInBackground = false
    var readyAction: (() -> Unit)? = null
    var photoViewCallback: ((Boolean) -> Unit)? = null
    var languageCallback: ((() -> Unit) -> Unit)? = null
    var rotationCallback: ((Boolean, Boolean, Boolean) -> Unit)? = null
    var keyboardCallback: ((Boolean, String, String) -> Unit)? = null
    var immersiveCallback: ((Boolean, Boolean) -> Unit)? = null
    var importRomAction: (() -> Unit)? = null
    var converterAction: (() -> Unit)? = null
    var lastfmAction: (() -> Unit)? = null
    var listenbrainzAction: (() -> Unit)? = null
    var alarmAction: (() -> Unit)? = null
    var fullscreenAction: (() -> Unit)? = null

    /** The wake alarm: the alarm panel's settings, schedule and ring time; it also puts the engraving on the page. */
    val alarms by lazy { AlarmScheduler(context, 0) }
    /**
     * Both names return the same lazily built scheduler.
     */
    val alarmScheduler: AlarmScheduler get() = alarms
    val pageLoader: AlarmScheduler get() = alarms
    /**
     * Built on first use around the same connection.
     */
    val deviceManager by lazy { DeviceManager(ipod) }
    val device: IPodConnection get() = ipod
    val connectionStats: IPodConnection get() = ipod
    val mediaStore get() = mediaIndex

    /** Opens a console page (NES, SNES, Game Boy...) over the screen, or closes it with null. */
    fun setKeyboardSource(page: String?) {
        consolePage.value = page?.let { it to "" }
    }

    /** The stats screen: the phone's listening time and its most played artist and station. */
    suspend fun sendStats() {
        // The total seconds and the most common artist and station go out as one "stats" event.
        val data = JSONObject()
            .put("seconds", listeningStats.totalSeconds)
            .put("artist", ListeningStats.mostCommonKey(listeningStats.artists))
            .put("station", ListeningStats.mostCommonKey(listeningStats.stations))
        sendEvent("stats", data)
    }

    fun requestMedia(params: Map<String, Any?>) = browse(params)
    /**
     * Runs the page search through the companion's resolveSearch with the caller's continuation
     * and casts the result.
     */
    suspend fun resolveSearch(params: Map<String, Any?>): BrowseResult =
        kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { resolveSearch(this, params, it) } as BrowseResult
    fun deliverResult(result: BrowseResult, ticket: Int, generation: String) = deliver(result, ticket, generation)
    fun updateVideoRect(rect: Map<String, Any?>) = setVideoFrame(LinkedHashMap(rect))
    fun playFeedback(kind: String) = wheelFeedback(kind)
    fun playClick(sound: Boolean) = tick(sound)
    fun setHiddenChrome(parts: Set<String>) = setPhotoKinds(parts)
    fun setPreset(preset: String) = setEqPreset(preset)
    fun shareImages(images: Any?) = sharePostcards(images)
    fun refreshBattery(force: Boolean) = sendBattery(force)
    fun reloadPage() { onReload?.invoke() }
    fun syncDarkMode() = updateSystemAppearance()
    fun sendRemoteAction(action: String) = sendRemote(action)
    fun stopMediaService() = stopPlaybackService()
    fun trackActive(source: String, state: PlaybackState2) = updateNowPlaying(source, state)
    fun onSourceStarted(source: String, request: Map<String, Any?>, position: Double) = handOff(source, request, position)
    fun seekSource(source: String, seconds: Double) = delayedRemoteCommand(this, source, seconds).run()

    /** Refreshes a node of the car's browse tree (the shared runnable's kind 19). */
    fun notifyCarMedia(node: String) = androidx.core.app.SharedRunnable(19, node).run()

    /**
     * The state is stored before it is passed on, so playbackState also holds states that
     * onPlaybackState drops.
     */
    fun publishPlayback(source: String, state: PlaybackState2) {
        playbackState = state
        onPlaybackState(source, state)
    }

    /** The page is back: it is told the night mode and the battery again. */
    fun onResume() {
        updateSystemAppearance(true)
        sendBattery(true)
    }

    /**
     * Removes the pending fade from the handler and forgets it.
     */
    fun cancelVolumeFade() {
        volumeFade?.let { handler.removeCallbacks(it) }
        volumeFade = null
    }

    fun sendRadioFavorites() {
        val favorites = JSONArray()
        // Every stored favourite station goes out as a JSON object in the list.
        radio.loadTracks("radio.favorites").forEach { favorites.put(JSONObject(it.toJson())) }
        sendEvent("radioFavorites", JSONObject().put("favorites", favorites))
    }

    /** Play from a search (the media session's voice request): the first phone song that matches. */
    suspend fun search(query: String) {
        // A result other than tracks, or an empty list, does nothing. The first track is played as
        // a local play on the main thread, with the current generation or an empty one, which
        // handleCommand turns into the previous one or "classic67".
        val found = mediaTree.search(query) as? BrowseTracks ?: return
        val track = found.tracks.firstOrNull() ?: return
        kotlinx.coroutines.withContext(Dispatchers.Main) {
            handleCommand("play", generation ?: "", track.toJson() + ("source" to "local"))
        }
    }

    // ── names the page's WebView client uses when the page has loaded and for its images ──

    /** The about box (library counts, the iPod, the accounts) is sent again. */
    fun refreshLibrary() = refresh()
    /** The battery receiver registered for the page, unregistered with the bridge. */
    var batteryReceiver by this::registeredReceiver
    /** Told when a page starts: free rotation for pages other than index.html. */
    var pageStartCallback by this::rotationCallback
    val photoStore: MediaIndex get() = mediaIndex
    val podcastRepository: PodcastRepository get() = podcast
    val albumArt: LocalMusicLibrary get() = local

    /** The imported ROMs (the "roms" event). */
    fun sendRomStatus() {
        // Runs the same task as onPageReady.
        scope.launch(block = BridgeTask(this, null, 2))
    }

    /** Whether a home server is set up (the "serverChanged" event). */
    fun sendCatalog() = BridgeRunnable(this, 3).run()

    /** The iPod's state, in the about box. */
    fun sendDeviceStatus() = refresh()

    /** Opens an iPod still attached over USB, so a reloaded page finds it open. */
    suspend fun tryResumeSession() {
        framed<Any?> { DeviceConnector(ipod).connect(it) }
    }

    // --- model members for the server and music sources ---

    /** The iPod the player's file sources are read from. */
    val session: IPodConnection get() = ipod

    /** The car's browse tree, which also plays its media ids and the voice searches. */
    val mediaTree by lazy { MediaTree(this) }

    /** Plays a media id of the car's tree: a favourite station ("radio:" and its address) or a phone song (its content URI). */
    suspend fun loadItem(id: String) = mediaTree.handlePlayRequest(id)

    // --- model members for the posted tasks (DispatchRunnable, DelayedTask...) ---

    // --- model members for the iPod, sync and backup ---

    /** The iPod, under the names the sync, backup and stats steps give it. */
    val connection: IPodConnection get() = ipod
    val state: IPodConnection get() = ipod
    val library: IPodConnection get() = ipod

    /** The phone's picked photos and videos. */
    val gallery: MediaIndex get() = mediaIndex

    @JvmField val coroutineScope: CoroutineScope = scope

    // --- model members for conversion ---

    // --- model members for the start (MainActivity) ---
    /** The model the page should show once it is ready (a skin id); cleared when shown. */
    val pendingModelId = androidx.compose.runtime.mutableStateOf<String?>(null)
    /** The documents picked for each kind of media, when the app may not read the phone's media itself. */
    val sources get() = mediaIndex
    /** The folder the "Files" import reads, and its cached listing. */
    val storage by lazy { FolderImport(context) }
    /** The iPod as chosen with the system folder picker. */
    val ipodSync: IPodConnection get() = ipod
    /** The library changed and is read again when next shown. */
    var libraryDirty = false
    /** An import the page asked for, waiting for the folder picker. */
    var pendingImport by this::importRequest

    fun setMediaAccess(granted: Boolean) = onPermissionResult(granted)

    fun reloadLibrary() = refresh()

    /** The page's import request ends with [result] (a list of songs, or why nothing came). */
    fun finishImport(result: BrowseResult, ticket: Int, generation: String) =
        deliver(if (result is ImportFailure) BrowseError(result.message) else result, ticket, generation)

    /** A game picked with the system picker goes among the imported ROMs, which the page is told again. */
    suspend fun importFile(uri: android.net.Uri) {
        // The copy runs on the IO dispatcher, and the ROM list is sent only after it returns.
        kotlinx.coroutines.withContext(Dispatchers.IO) { RomFiles.importRom(context, uri) }
        sendRomStatus()
    }

    /** A picked or shared file copied into the app (IpodTask.runImport). */
    suspend fun importFromUri(uri: Uri): ApiResult = UriImporter.process(context, UriImporter.load(context, uri), false)

    /** The picked folder's songs are copied into the app; the page's import request hears how many. */
    suspend fun importTree(persisted: Boolean, pending: Map<String, Any?>) =
        MusicImportTask(LibraryController(this), if (persisted) 1 else 0, pending)()

    /** A backup folder picked with the system picker: it is read, and the restore page shows what it holds. */
    suspend fun importBackup(folder: android.net.Uri) = kotlinx.coroutines.withContext(Dispatchers.IO) { IpodTools.openBackup(this@IpodWebBridge, folder) }

    /** The iPod's colours on the page, kept per iPod. */
    val customizer by lazy { Customizer(ipod) }

    /** The connected iPod as the screen's status line reads it. */
    val deviceState: IPodConnection get() = ipod

    /** After the iPod changed, the page is told its state again. */
    fun updateDerivedState() = sendDeviceStatus()
    /** The parts of the screen's chrome the page asked to hide ("cast", "all"...). */
    val fullscreen: MutableState<Set<String>> get() = photoKinds
    val studioWebView: EmbeddedWebView? get() = webView
    val webBridge: EmbeddedWebView? get() = webView
    /** Scrobbling to Last.fm for what plays and for the iPod's play counts. */
    val scrobbler by lazy { Scrobbler(context) }
    /** The iPod whose library was last sent to the scrobbler, so it is sent once per change. */
    var lastSyncKey: String? = null
    /** A console page's saved state, handed back to it once the page is shown again. */
    var pendingResume: String? = null
    /** Asked while the sheets are busy: they close when the work ends. */
    var closeRequested = false
    /** A model id and finish id waiting to be applied to the pickers; cleared once applied. */
    val pendingSelection = mutableStateOf<Pair<String, String>?>(null)

    /** Sends the connected iPod's new play counts to the scrobbler. */
    suspend fun submitLibrarySnapshot() = kotlinx.coroutines.withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher.
        IpodSync.scrobbleIpodPlays(context, ipod, ListenBrainzClient(context))
    }

    /** The back key: the page goes one level up. */
    fun goBack() {
        // Without an onBack handler the page gets the "menu" remote action.
        val back = onBack
        if (back != null) back() else webView?.runJavascript("window.ipodOS && window.ipodOS.remote('menu')")
    }

    // (start, the about box's phone side)
    /** The phone's side of the about box: its songs and the scrobbling accounts. */
    val phone: IpodWebBridge get() = this
    val listenBrainz by lazy { ListenBrainzClient(context) }
    val lastFm: AccountStore get() = scrobbler.auth
    /** The imported files, counted beside the phone's own songs. */
    fun extraSongs(): List<SourceTrack> = local.listTracks()

    /** Told after an alarm was saved; set by whoever shows the alarm's state. */
    var callback: (() -> Unit)? = null

    companion object {
        @Volatile
        @JvmField
        var instance: IpodWebBridge? = null

        /**
         * Kinds that need the audio permission before browse runs them.
         */
        @JvmField
        val LIBRARY_KINDS: Set<String> = setOf(
            "artists", "albums", "songs", "playlists", "playlist", "playlistPicker", "playlistAdd",
            "playlistFolder", "playlistFolders", "playlistMove", "playlistFolderNew",
        )

        // Web addresses only, and none served from the app's own assets.
        @JvmStatic
        fun remoteUrl(url: String?): String? {
            // Only http and https addresses pass, and not those under the app's asset path. For
            // example, an address starting with "file:" gives null.
            if (url != null) {
                val web = url.takeIf { it.startsWith("http://") || it.startsWith("https://") }
                if (web != null && !web.startsWith("https://appassets.androidplatform.net/studio")) {
                    return web
                }
            }
            return null
        }

        @JvmStatic
        fun resolveMediaUrl(url: String?): String? = remoteUrl(url)

        @JvmStatic
        fun normalizeSearchText(text: String): String = normalize(text)

        @JvmStatic
        fun formatTimestamp(bridge: IpodWebBridge, time: Long): String = bridge.formatWhen(time)

        // Lower case without accents, for matching search queries.
        @JvmStatic
        fun normalize(text: String): String {
            // Lower-cases, splits accented letters into base letter and mark, then removes the
            // marks, so "Crème Brûlée" becomes "creme brulee".
            val lower = text.lowercase(Locale.ROOT)
            val decomposed = Normalizer.normalize(lower, Normalizer.Form.NFD)
            return Regex("\\p{Mn}+").replace(decomposed, "")
        }

        /** The page's search ([search]) in its frame, CacheLoadContinuation, which re-enters it on resume. */
        @JvmStatic
        fun resolveSearch(bridge: IpodWebBridge, params: Map<String, Any?>?, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
            // A frame handed back with its top label bit set is reused, and the bit is cleared;
            // otherwise a new frame wraps the continuation. A frame with a non-zero label returns
            // its stored result, while a new one saves the bridge and parameters and runs the
            // search.
            val frame = (continuation as? CacheLoadContinuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
                ?: CacheLoadContinuation(bridge, coroutines.Continuation.of(continuation))
            if (frame.label != 0) return resumed(frame.result)
            frame.savedBridge = bridge
            frame.savedMap = params
            frame.label = 1
            return runIn(frame) { bridge.search(params!!) }
        }
    }

    @JvmField val player: YouTubeHost = youtube

    /** The page's appearance runs still waiting; a newer design drops them. */
    var pendingApply: List<Runnable> = emptyList()

    /** Listeners for the iPod write's events: its start, a failure, and a failure while a sync waited for its end. */
    var onSyncStart: (() -> Unit)? = null
    var onSyncError: ((String) -> Unit)? = null
    var onSyncDoneError: ((String) -> Unit)? = null
    @Volatile var syncPending = false

    /** Forgets the shell colour chosen before, so the page shows the iPod's own [finish] of [model]. */
    fun removeRememberedChoice(@Suppress("UNUSED_PARAMETER") model: String, @Suppress("UNUSED_PARAMETER") finish: String) {
        // The parameters are not read; only the stored "shell" choice is removed.
        connection.colorPrefs.edit().remove("shell").apply()
    }

    /** The photo picker's answer: the chosen media of [kind] are kept, and the request that opened the picker runs again. */
    fun onPicked(kind: String, uris: List<Uri>) {
        // An empty answer keeps the earlier picks but still marks the picker as answered, so the
        // replayed request goes on with what is stored.
        if (uris.isNotEmpty()) mediaIndex.savePicked(kind, uris)
        pickerDone = true
        if (photosRequested) {
            photosRequested = false
            pickPhotos("phone")
            return
        }
        val pending = pendingRequest ?: return
        pendingRequest = null
        browse(pending)
    }
    /** Runs a player command as if the page had sent it. */
    fun sendBridgeCommand(command: String, generation: String, body: Map<String, Any?>) = handleCommand(command, generation, body)

    /** Stops every player and lets the bridge go (the car's page handing over to the app). */
    fun release() = destroy()

    /** The model's scope, as the page's tasks launch in it. */
    @JvmField val dispatcher = b8.d_2(scope.coroutineContext)
    val lyricsRepository: LyricsRepository get() = lyricsLookup
    /** The app's accounts side, as the sign-in tasks name the model. */
    val app: IpodWebBridge get() = this

    /** Told what the Last.fm sign-in came to (the account, or why it failed); set by the screen. */
    var onSignedIn: ((String) -> Unit)? = null

    /** Opens links in the phone's browser. */
    val uriOpener by lazy { UriOpener(context) }

    /** A failure the user should read, shown on the page. */
    fun reportError(message: String) = toast(message)

    /** Signs out of Last.fm: its session, settings and queued listens are forgotten. */
    suspend fun logout() = kotlinx.coroutines.withContext(Dispatchers.IO) {
        DeferredAction3(lastFm, {}, mutableStateOf<Any?>(null), 13)()
    }

    /** Reads the connected iPod again, its model and library; with [save] the page is told its state at once. */
    fun loadMappingProfiles(save: Boolean) {
        // With save set, the page is told the state at once.
        ipod.reload()
        if (save) sendDeviceStatus()
    }

    /** The episodes of the followed show whose feed is [feedUrl] (none when it can't be read). */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadEpisodes(feedUrl: String): List<Episode> = kotlinx.coroutines.withContext(Dispatchers.IO) {
        // The show's title comes from the followed list, and is empty when the feed is not
        // followed.
        val title = followedPodcasts().firstOrNull { it.first == feedUrl }?.second.orEmpty()
        runLambda(this, FetchTextCoroutine(podcast, feedUrl, title, null)) as List<Episode>
    }

    /** The open iPod's music folder once it has finished opening (at most ten seconds), or null when there is none. */
    suspend fun waitIpodRoot(): String? {
        // The loop waits 100 ms per round only while the state is OPENING, so it takes at most ten
        // seconds. The folder path is returned only when the device's files report it exists;
        // otherwise, or with no files, null.
        repeat(100) { if (ipod.state == ConnectionState.OPENING) kotlinx.coroutines.delay(100) }
        return "iPod_Control/Music".takeIf { ipod.files()?.exists(it) == true }
    }
}
