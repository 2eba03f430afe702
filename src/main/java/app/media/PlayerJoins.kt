package app.media

import android.content.Context
import android.view.View

// The bridge's names for members that its players and tracks hold under other names.

// The YouTube player: the page's frame, the retry and offline flags of EmbeddedPlayer.
fun YouTubeHost.layout(x: Float, y: Float, width: Float, height: Float, shown: Boolean, minimumMet: Boolean, strict: Boolean, monochrome: Boolean) =
    updateLayout(x, y, width, height, shown, minimumMet, strict, monochrome)
var YouTubeHost.onState: ((PlaybackState2) -> Any?)?
    get() = stateListener
    set(value) { stateListener = value?.let { listener -> { state: PlaybackState2 -> listener(state); Unit } } }
var YouTubeHost.visible: Boolean
    get() = overlayVisible
    set(value) { overlayVisible = value }
var YouTubeHost.wantsPlay: Boolean
    get() = wasPlaying
    set(value) { wasPlaying = value }
var YouTubeHost.stalls: Int
    get() = retryCount
    set(value) { retryCount = value }
var YouTubeHost.pageLoaded: Boolean
    get() = apiHealthy
    set(value) { apiHealthy = value }
var YouTubeHost.layoutPending: Boolean
    get() = offline
    set(value) { offline = value }
val YouTubeHost.frame: FloatArray? get() = bounds
val YouTubeHost.shown: Boolean get() = requestedVisible
val YouTubeHost.minimumMet: Boolean get() = interactive
val YouTubeHost.strict: Boolean get() = showProgress

// The video overlay.
var VideoHost.frame: FloatArray?
    get() = lastBounds
    set(value) { lastBounds = value }
var VideoHost.shown: Boolean
    get() = requestedVisible
    set(value) { requestedVisible = value }
val VideoHost.view: View? get() = playerView
var VideoHost.onState: ErrorCallback?
    get() = positionListener
    set(value) { positionListener = value }
var VideoHost.onEvent: ErrorCallback?
    get() = statusListener
    set(value) { statusListener = value }
fun VideoHost.applyFrame(bounds: FloatArray) = applyBounds(bounds)
fun VideoHost.stop() = reset()
fun VideoHost.pushState() = PlayerController.pushState(this, 6)
fun PlayerController.Companion.update(controller: VideoHost, flags: Int) = pushState(controller, flags)

// The media-server player.
val ServerSource.ticker: Runnable get() = positionTicker
val ServerSource.tracks: LinkedHashMap<String, ServerSong> get() = itemsById
val ServerSource.songs: LinkedHashMap<String, ServerSong> get() = itemsById
var ServerSource.startSeconds: Double
    get() = duration
    set(value) { duration = value }
var ServerSource.lastState: ByteArray?
    get() = artwork
    set(value) { artwork = value }
fun ServerSource.report() = reportPosition()
fun ServerSource.stop() = release()

// Tracks.
val SourceTrack.trackId: String get() = id
val SourceTrack.duration: Double get() = seconds
val SourceTrack.streamUrl: String get() = url
val SourceTrack.uri: String get() = url
fun SourceTrack.Companion.appendField(builder: StringBuilder, key: String, value: String) = appendJsonPair(builder, key, value)
fun SourceTrack(source: String, id: String, url: String?, title: String, artist: String) =
    SourceTrack(source = source, id = id, url = url ?: "", title = title, artist = artist)
fun SourceTrack(source: String, id: String, url: String?, title: String, artist: String, album: String, seconds: Double, artwork: String?) =
    SourceTrack(source = source, id = id, url = url ?: "", title = title, artist = artist, album = album, seconds = seconds, artwork = artwork)
fun SourceTrack(source: String, id: String, uri: String, title: String, artist: String, album: String, duration: Double, artworkUrl: String? = null) =
    SourceTrack(source = source, id = id, url = uri, title = title, artist = artist, album = album, seconds = duration, artwork = artworkUrl)
fun SourceTrack(s: String, i: String, d: String, t: String, a: String, al: String, du: Double, aw: String?, needsMetadata: Boolean = false) =
    SourceTrack(source = s, id = i, url = d, title = t, artist = a, album = al, seconds = du, artwork = aw, book = needsMetadata)

// Playback states: the copy the YouTube callback makes, and the state of a track that ended by moving on.
fun PlaybackState2.copy(artwork: ByteArray?) =
    PlaybackState2(position, duration, playing, buffering, ended, error, artwork, liveTitle, lossless)
fun PlaybackState2(advanced: Boolean, error: String? = null) = PlaybackState2(ended = advanced, error = error)
fun PlaybackState2(playing: Boolean = false, buffering: Boolean = false, error: String? = null, title: String?, artwork: ByteArray? = null) =
    PlaybackState2(playing = playing, buffering = buffering, error = error, liveTitle = title, artwork = artwork)

// The media session and its notification.
fun NowPlayingNotifier.Companion.get(context: Context): MediaSessionHost =
    instance ?: synchronized(NowPlayingNotifier) { instance ?: NowPlayingNotifier(context.applicationContext).also { instance = it } }
val MediaSessionHost.metadata: Track? get() = track
fun MediaSessionHost.setMetadata(title: String?, artist: String, album: String?, live: Boolean) = setTrack(title ?: "", artist, album, live)
fun MediaSessionHost.updateState(position: Double, duration: Double, playing: Boolean, buffering: Boolean) =
    updatePlayback(position, duration, playing, buffering)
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
fun RadioSource.Companion.sameStation(first: SourceTrack, second: SourceTrack) = isSameStation(first, second)

// Listening stats: the last update seen and the updates since the last save.
var ListeningStats.seconds: Double
    get() = totalSeconds
    set(value) { totalSeconds = value }
var ListeningStats.counter: Int
    get() = pendingCount
    set(value) { pendingCount = value }
var ListeningStats.lastPosition: Double
    get() = pendingSeconds
    set(value) { pendingSeconds = value }
var ListeningStats.lastSource: String?
    get() = currentStation
    set(value) { currentStation = value }
var ListeningStats.lastTitle: String?
    get() = currentArtist
    set(value) { currentArtist = value }

internal fun RadioStation(name: String, url: String, country: String): RadioStation = RadioStation(name = name, url = url, country = country)

// Audio effects under the names the players and the equalizer command use.
val AudioEffectsManager.prefs: android.content.SharedPreferences get() = preferences
var AudioEffectsManager.enhancer: android.media.audiofx.LoudnessEnhancer?
    get() = loudnessEnhancer
    set(value) { loudnessEnhancer = value }
var AudioEffectsManager.sessionId: Int
    get() = audioSessionId
    set(value) { audioSessionId = value }
fun AudioEffectsManager.attachSession(sessionId: Int) = setAudioSession(sessionId)
fun AudioEffectsManager.setAudioSessionId(sessionId: Int) = setAudioSession(sessionId)
fun AudioEffectsManager.applyGains(gains: List<Float>) = saveCustomGains(gains)
fun AudioEffectsManager.applyParametric(bands: List<PeqBand>) = saveParametricBands(bands)

// Equalizer bands.
typealias EqBands = EqualizerBands
fun EqualizerBands.Companion.parse(text: String?) = parseBands(text)
fun EqualizerBands.Companion.normalized(bands: List<PeqBand>) = filterValid(bands)
val PeqBand.frequency: Double get() = freq

// The YouTube player as the holder the shared runnable empties.
var EmbeddedPlayer.loaded: Boolean
    get() = apiHealthy
    set(value) { apiHealthy = value }

// Search results and stored secrets under the names the YouTube search uses.
val VideoHit.id: String get() = videoId
val VideoHit.channel: String get() = artist
fun SourceTrack(source: String, trackId: String, title: String, artist: String): SourceTrack =
    SourceTrack(source = source, id = trackId, title = title, artist = artist)
fun SecureStore.read(key: String): String? = decrypt(key)

// The notifier under the names the favourite action uses: its session and that session's state.
var NowPlayingNotifier.isFavourite: Boolean?
    get() = favourite
    set(value) { favourite = value }
val NowPlayingNotifier.callback: android.support.v4.media.session.MediaSessionCompat get() = mediaSession
fun NowPlayingNotifier.buildState() = buildPlaybackState()
fun android.support.v4.media.session.MediaSessionCompat.onStateChanged(state: android.support.v4.media.session.PlaybackStateCompat) = setPlaybackState(state)

// The media-server client under the names the bridge and the callbacks use.
fun MediaServerClient.Companion.getInstance(context: Context) = get(context)
fun MediaServerClient.streamUrl(id: String, suffix: String?) = getStreamUrl(id, suffix)
fun MediaServerClient.artworkUrl(size: Int, id: String) = getCoverArtUrl(size, id)
suspend fun ServerSource.browse(params: Map<String, Any?>) = fetchItems(params)

// Spotify's requests under the name the source loader uses.
@Suppress("UNCHECKED_CAST")
suspend fun SpotifyClient.browse(params: Map<String, Any?>) = handleRequest(params.filterValues { it != null } as Map<String, Any>) as ApiResult

val RadioSource.selectedCountry: String get() = carCountry()
fun sleep.SleepTimer.cancel() = start(0)
fun PlayerFactory.create(context: Context) = createPlayer(context)
val SecureStore.preferences: Any get() = store

var SpotifySource.onState: ErrorCallback?
    get() = callback
    set(value) { callback = value }
val FailureResult.message: String get() = error

/** "Artist - Title" split at the first dash; null when the title has none. */
fun splitTitle(title: String): Pair<String, String>? {
    val parts = title.split(Regex("\\s+[-\u2013\u2014]\\s+"), 2)
    return if (parts.size == 2 && parts[0].isNotBlank() && parts[1].isNotBlank()) parts[0].trim() to parts[1].trim() else null
}

// The notifier as the headset-button counter of the shared runnable's kind 22.
private val presses = java.util.WeakHashMap<NowPlayingNotifier, Int>()
var NowPlayingNotifier.pressCount: Int
    get() = synchronized(presses) { presses[this] ?: 0 }
    set(value) { synchronized(presses) { presses[this] = value } }
val NowPlayingNotifier.isPlaying: Boolean get() = playing
val NowPlayingNotifier.onCommand: ((String) -> Unit)? get() = playbackListener?.let { listener -> { action: String -> listener(action); Unit } }
val MediaServerClient.serverConfig: Account? get() = getServerConfig()
