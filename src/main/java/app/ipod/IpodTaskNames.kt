package app.ipod

import app.media.IPodConnection
import app.media.IpodStudioCoroutine
import app.media.IpodWebBridge
import app.media.LibraryStats
import app.media.ListeningStats
import app.media.EmbeddedWebView
import java.io.File

// The names IpodTask gives the parts it reads.

/** The candidates' JPEG covers (files or paths whose bytes are a JPEG), in list order. */
fun loadCandidateJpegs(list: List<*>): List<ByteArray> = list.mapNotNull { item ->
    val file = when (item) { is File -> item; is String -> File(item); else -> null } ?: return@mapNotNull null
    runCatching { file.readBytes() }.getOrNull()?.takeIf { it.size > 2 && it[0] == 0xFF.toByte() && it[1] == 0xD8.toByte() }
}

fun IPodConnection.isOpen(): Boolean = isConnected()

/** The iPod's covers by key, as read with its library. */
fun IPodConnection.artworkDatabase(): Map<String, ByteArray>? = artwork

fun Map<String, ByteArray>.readImage(key: String): ByteArray? = get(key)

/** What the device screen shows: the iPod's details, null when none is open. */
fun IPodConnection.loadSnapshot(): Any? = info

/** The yearly recap of the open iPod's library, play counts included (IpodStudioCoroutine case 0). */
suspend fun IpodWebBridge.computeLibraryStats(): LibraryStats = IpodStudioCoroutine(0, this).invokeSuspend() as LibraryStats

fun EmbeddedWebView.evaluateJs(script: String) = runJavascript(script)

val ListeningStats.listenedSeconds: Double get() = totalSeconds
val ListeningStats.artistCounts: LinkedHashMap<String, Int> get() = artists
val ListeningStats.stationCounts: LinkedHashMap<String, Int> get() = stations
val ListeningStats.modelCounts: LinkedHashMap<String, Int> get() = models

val LibraryStats.plays: Int get() = totalPlays
val LibraryStats.tracks: Int get() = trackCount
val LibraryStats.favourites: Int get() = topRated
val LibraryStats.topGenre: String get() = genre
val LibraryStats.topDecade: String get() = decade
val LibraryStats.topArtistThisYear: String get() = artistOfYear
val LibraryStats.since: Int? get() = firstYear
