package app.media

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import org.json.JSONObject

/** What the app can use on this phone. */
object Features {
    /** The system photo picker (Android 13 and later). */
    val photoPicker: Boolean get() = Build.VERSION.SDK_INT >= 33
    /** Lyrics are looked up for the tracks played. */
    var lyrics = true
}

/** Saved page state: kind 0 the last playback session, kind 1 the recent items. */
class StateStore(val context: Context, val kind: Int) {
    private val prefs get() = context.getSharedPreferences("state_store", Context.MODE_PRIVATE)
    private val key get() = if (kind == 0) "session" else "recent"

    fun read(): Map<String, Any?>? = runCatching {
        val json = JSONObject(prefs.getString(key, null) ?: return null)
        json.keys().asSequence().associateWith { json.opt(it) }
    }.getOrNull()
}

/** Receives broadcasts for the bridge: kind 0, headphones unplugged, pauses playback; kind 1, battery changed, tells the page. */
class BridgeReceiver(private val bridge: IpodWebBridge, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            0 -> if (intent.action == "android.media.AUDIO_BECOMING_NOISY") bridge.sendRemote("pause")
            else -> bridge.sendBattery(false)
        }
    }
}

typealias NoisyReceiver = BridgeReceiver

/** A phone album's cover by album id, encoded as JPEG (the page's album-art); null when the album has none. */
fun LocalMusicLibrary.load(albumId: Long): ByteArray? = kotlinx.coroutines.runBlocking { AlbumArtLoader(albumId, this@load)() }

/** Events for the bridge: kind 0 a remote control action (play/pause, next...), kind 1 a change on the iPod (the page refreshes). */
class BridgeListener(private val bridge: IpodWebBridge, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        when (kind) {
            0 -> bridge.sendRemote(event as String)
            else -> bridge.refresh()
        }
    }
}

/** Remote control actions from outside the page (widget, car, notification) go to the listener the bridge sets. */
object RemoteEvents {
    @Volatile
    var listener: ((Any?) -> Unit)? = null
}

/** Watches for the bridge (nothing of it is called yet). */
class BridgeWatcher(val bridge: IpodWebBridge)

/** Cached artwork of the bridge (nothing of it is called yet). */
class ArtworkCache(val context: Context)

typealias SpotifySource = SpotifyClient
typealias LyricsLookup = LyricsRepository
typealias Lyrics = LyricsResult

/** Whether a track matches the search query (title, artist or album, without accents). */
class SearchFilter(bridge: IpodWebBridge, query: String) : (SourceTrack) -> Boolean {
    private val match = MediaQueryFunction(bridge, query)
    override fun invoke(track: SourceTrack): Boolean = match(track) as Boolean
}
