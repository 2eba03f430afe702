/*
 * Extension members and small functions that give the bridge's names to fields and methods of the
 * YouTube player, the video overlay, the media-server source, the now-playing notifier, radio,
 * Spotify and the sleep timer. Each one only reads, writes or calls the member it is backed by.
 * Two names can share one field, and setting either one changes both.
 */
package app.media

import android.content.Context
import android.view.View

// The bridge's names for members that its players and tracks hold under other names.

// The YouTube player: the page's frame, the retry and offline flags of EmbeddedPlayer.
fun YouTubeHost.layout(x: Float, y: Float, width: Float, height: Float, shown: Boolean, minimumMet: Boolean, strict: Boolean, monochrome: Boolean) =
    updateLayout(x, y, width, height, shown, minimumMet, strict, monochrome)
/**
 * The setter wraps the listener so its result is dropped. A getter call then returns that wrapper,
 * not the function that was set. Setting null clears it.
 */
var YouTubeHost.onState: ((PlaybackState2) -> Any?)?
    get() = stateListener
    set(value) { stateListener = value?.let { listener -> { state: PlaybackState2 -> listener(state); Unit } } }
var YouTubeHost.visible: Boolean
    get() = overlayVisible
    set(value) { overlayVisible = value }
/**
 * Backed by wasPlaying.
 */
var YouTubeHost.wantsPlay: Boolean
    get() = wasPlaying
    set(value) { wasPlaying = value }
/**
 * Backed by retryCount.
 */
var YouTubeHost.stalls: Int
    get() = retryCount
    set(value) { retryCount = value }
/**
 * Reads and writes the player's offline flag.
 */
var YouTubeHost.layoutPending: Boolean
    get() = offline
    set(value) { offline = value }
/**
 * Read-only. frame is bounds; shown, minimumMet and strict are requestedVisible, interactive and
 * showProgress.
 */
val YouTubeHost.frame: FloatArray? get() = bounds
val YouTubeHost.shown: Boolean get() = requestedVisible
val YouTubeHost.minimumMet: Boolean get() = interactive
val YouTubeHost.strict: Boolean get() = showProgress

// The video overlay.
var VideoHost.frame: FloatArray?
    get() = lastBounds
    set(value) { lastBounds = value }
/**
 * Backed by requestedVisible, which is the same field the YouTube player's shown reads under that
 * class.
 */
var VideoHost.shown: Boolean
    get() = requestedVisible
    set(value) { requestedVisible = value }
val VideoHost.view: View? get() = playerView
/**
 * onState is backed by positionListener, and onEvent on the next property by statusListener.
 */
var VideoHost.onState: ErrorCallback?
    get() = positionListener
    set(value) { positionListener = value }
var VideoHost.onEvent: ErrorCallback?
    get() = statusListener
    set(value) { statusListener = value }
fun VideoHost.applyFrame(bounds: FloatArray) = applyBounds(bounds)
fun VideoHost.stop() = reset()
/**
 * Always pushes with flags 6; PlayerController.update lets the caller choose the flags.
 */
fun VideoHost.pushState() = PlayerController.pushState(this, 6)
fun PlayerController.Companion.update(controller: VideoHost, flags: Int) = pushState(controller, flags)

// The media-server player.
val ServerSource.ticker: Runnable get() = positionTicker
/**
 * tracks and songs both return itemsById, the same map, so a change through one shows in the
 * other.
 */
val ServerSource.tracks: LinkedHashMap<String, ServerSong> get() = itemsById
val ServerSource.songs: LinkedHashMap<String, ServerSong> get() = itemsById
/**
 * Backed by duration.
 */
var ServerSource.startSeconds: Double
    get() = duration
    set(value) { duration = value }
/**
 * Backed by artwork.
 */
var ServerSource.lastState: ByteArray?
    get() = artwork
    set(value) { artwork = value }
fun ServerSource.report() = reportPosition()
fun ServerSource.stop() = release()

// The media session and its notification.
fun NowPlayingNotifier.Companion.get(context: Context): MediaSessionHost =
    instance ?: synchronized(NowPlayingNotifier) { instance ?: NowPlayingNotifier(context.applicationContext).also { instance = it } }
val MediaSessionHost.metadata: Track? get() = track
/**
 * A null title is passed to setTrack as an empty string; artist has to be non-null.
 */
fun MediaSessionHost.setMetadata(title: String?, artist: String, album: String?, live: Boolean) = setTrack(title ?: "", artist, album, live)
fun MediaSessionHost.updateState(position: Double, duration: Double, playing: Boolean, buffering: Boolean) =
    updatePlayback(position, duration, playing, buffering)
/**
 * onPlay, onPause, onNext, onPrevious and onSeek are backed by playbackListener, sessionListener,
 * favouriteListener, stateListener and sessionCallback. Setting one replaces what that field held
 * before.
 */
var MediaSessionHost.onPlay: PlayerActionHandler?
    get() = playbackListener
    set(value) { playbackListener = value }
var MediaSessionHost.onPause: PlayerActionHandler?
    get() = sessionListener
    set(value) { sessionListener = value }
var MediaSessionHost.onNext: PlayerActionHandler?
    get() = favouriteListener
    set(value) { favouriteListener = value }
var MediaSessionHost.onPrevious: PlayerActionHandler?
    get() = stateListener
    set(value) { stateListener = value }
var MediaSessionHost.onSeek: HostTask?
    get() = sessionCallback
    set(value) { sessionCallback = value }

// Radio.
internal fun RadioStation(name: String, url: String, country: String): RadioStation = RadioStation(name = name, url = url, favicon = "", country = country)
/**
 * Hands both tracks to isSameStation.
 */
fun RadioSource.Companion.sameStation(first: SourceTrack, second: SourceTrack) = isSameStation(first, second)




// The notifier under the names the favourite action uses: its session and that session's state.
var NowPlayingNotifier.isFavourite: Boolean?
    get() = favourite
    set(value) { favourite = value }
/**
 * Exposes the notifier's MediaSessionCompat under the name callback.
 */
val NowPlayingNotifier.callback: android.support.v4.media.session.MediaSessionCompat get() = mediaSession
fun NowPlayingNotifier.buildState() = buildPlaybackState()
/**
 * Forwards the given state to the session's setPlaybackState.
 */
fun android.support.v4.media.session.MediaSessionCompat.onStateChanged(state: android.support.v4.media.session.PlaybackStateCompat) = setPlaybackState(state)

// The media-server client under the names the bridge and the callbacks use.
fun MediaServerClient.Companion.getInstance(context: Context) = get(context)
/**
 * streamUrl and artworkUrl pass their arguments through to getStreamUrl and getCoverArtUrl.
 */
fun MediaServerClient.streamUrl(id: String, suffix: String?) = getStreamUrl(id, suffix)
fun MediaServerClient.artworkUrl(size: Int, id: String) = getCoverArtUrl(size, id)
/**
 * Suspends while fetchItems runs.
 */
suspend fun ServerSource.browse(params: Map<String, Any?>) = fetchItems(params)

// Spotify's requests under the name the source loader uses.
@Suppress("UNCHECKED_CAST")
suspend fun SpotifyClient.browse(params: Map<String, Any?>) = handleRequest(params.filterValues { it != null } as Map<String, Any>) as ApiResult

/**
 * Read from carCountry() on each access.
 */
val RadioSource.selectedCountry: String get() = carCountry()
/**
 * cancel() is start(0).
 */
fun sleep.SleepTimer.cancel() = start(0)

/**
 * Backed by the source's callback field.
 */
var SpotifySource.onState: ErrorCallback?
    get() = callback
    set(value) { callback = value }

/**
 * Null whenever getServerConfig() returns null.
 */
val MediaServerClient.serverConfig: Account? get() = getServerConfig()

/** The YouTube page's state (Android.handlePlayerState) goes to the embedded player (EvalScriptTask kind 1). */
fun EmbeddedWebView.setCurrentPlaybackState(json: String) = EvalScriptTask(this, json, 1).run()
