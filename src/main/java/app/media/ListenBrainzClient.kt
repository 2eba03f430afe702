package app.media

import org.json.JSONArray
import org.json.JSONObject

/** The ListenBrainz client under the name the iPod sync gives it; [ListenBrainzQueue] does the work. */
typealias ListenBrainzClient = ListenBrainzQueue

/** One listen to submit ([ListenEvent]): what played, how long it is and when (seconds since 1970). */
typealias ListenPayload = ListenEvent
fun ListenPayload(title: String, durationMs: Long, listenedAt: Long, artist: String, release: String) = ListenEvent(title, artist, release, durationMs, listenedAt)
val ListenEvent.listenedAt: Long get() = playedAt
val ListenEvent.release: String get() = album

/** A listen made from the iPod's play counts. */
typealias PendingListen = ListenEvent
fun PendingListen(title: String, durationMs: Long, listenedAt: Long, artist: String, album: String) = ListenPayload(title, durationMs, listenedAt, artist, album)

/** One iPod track's play count and times, keyed by [id] in the saved snapshot. */
data class IpodPlay(
    val id: String, val title: String, val artist: String, val album: String, val durationMs: Long,
    val playCount: Int, val lastPlayed: Long, val added: Long,
)

/** The play counts saved at the last sync of an iPod, and when they were taken. */
typealias PlaySnapshot = CountsSnapshot

/** The address of the ListenBrainz API: the "api" setting, else the public server. */
val ListenBrainzQueue.apiRoot: String get() = prefs.getString("api", null) ?: "https://api.listenbrainz.org"

fun ListenBrainzQueue.token(): String? = token
fun ListenBrainzQueue.readQueue(): JSONArray = loadQueue()
fun ListenBrainzQueue.writeQueue(queue: JSONArray) = saveQueue(queue)
fun ListenBrainzQueue.flush() = submitQueue()
fun ListenBrainzQueue.Companion.listenJson(listen: ListenPayload, withTimestamp: Boolean): JSONObject =
    toListenJson(listen, withTimestamp)
