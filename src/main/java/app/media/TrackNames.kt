package app.media

// Names other files give the track, the playback state and the playback callback.

/** A playback callback: it receives a state (or a value) and may answer one. */
typealias ErrorCallback = (Any?) -> Any?

val SourceTrack.trackId: String get() = id
val SourceTrack.duration: Double get() = seconds
val SourceTrack.streamUrl: String get() = url
val SourceTrack.uri: String get() = url
fun SourceTrack.Companion.appendField(builder: StringBuilder, key: String, value: String) = appendJsonPair(builder, key, value)
fun SourceTrack(source: String, id: String, url: String?, title: String, artist: String) =
    SourceTrack(source = source, id = id, url = url ?: "", title = title, artist = artist)
fun SourceTrack(source: String, id: String, uri: String?, title: String, artist: String, album: String, duration: Double, artworkUrl: String? = null) =
    SourceTrack(source = source, id = id, url = uri ?: "", title = title, artist = artist, album = album, seconds = duration, artwork = artworkUrl)
fun SourceTrack(s: String, i: String, d: String, t: String, a: String, al: String, du: Double, aw: String?, needsMetadata: Boolean = false) =
    SourceTrack(source = s, id = i, url = d, title = t, artist = a, album = al, seconds = du, artwork = aw, book = needsMetadata)

// Playback states: the copy the YouTube callback makes, and the state of a track that ended by moving on.
fun PlaybackState2.copy(artwork: ByteArray?) =
    PlaybackState2(position, duration, playing, buffering, ended, error, artwork, liveTitle, lossless)
fun PlaybackState2(advanced: Boolean, error: String? = null) = PlaybackState2(ended = advanced, error = error)
fun PlaybackState2(playing: Boolean = false, buffering: Boolean = false, error: String? = null, title: String?, artwork: ByteArray? = null) =
    PlaybackState2(playing = playing, buffering = buffering, error = error, liveTitle = title, artwork = artwork)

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

// Search results and stored secrets under the names the YouTube search uses.
val VideoHit.id: String get() = videoId
val VideoHit.channel: String get() = artist
fun SourceTrack(source: String, trackId: String, title: String, artist: String): SourceTrack =
    SourceTrack(source = source, id = trackId, title = title, artist = artist)
fun SecureStore.read(key: String): String? = decrypt(key)

val SecureStore.preferences: android.content.SharedPreferences get() = store

val FailureResult.message: String get() = error

/** "Artist - Title" split at the first dash; null when the title has none. */
fun splitTitle(title: String): Pair<String, String>? {
    val parts = title.split(Regex("\\s+[-\u2013\u2014]\\s+"), 2)
    return if (parts.size == 2 && parts[0].isNotBlank() && parts[1].isNotBlank()) parts[0].trim() to parts[1].trim() else null
}
