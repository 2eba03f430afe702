/*
 * Covers two ListenBrainz paths. The first test drives ListenBrainzQueue directly: it stores a
 * token and an api URL, sets a pending listen and ticks playback while Robolectric's clock
 * advances, until the queue posts the listen with a Token header. The second test starts
 * MainActivity and plays songs through the WebView's "Android" bridge. It uses one mock server for
 * both the Last.fm and the ListenBrainz paths. The mock first answers 503, so listens wait in
 * files-dir queues, then 200, so the waiting and new listens go out together.
 */
package app.media

import android.content.Context
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class ListenBrainzQueueTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The handler runs on the server's thread, so the blocking queue hands requests to the test
     * thread. add throws if more than four requests arrive.
     */
    private val received = ArrayBlockingQueue<Pair<String, String>>(4)
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/1/submit-listens") { ex ->
            received.add(ex.requestHeaders.getFirst("Authorization") to ex.requestBody.readBytes().decodeToString())
            // The length 2 matches the two bytes of "{}".
            ex.sendResponseHeaders(200, 2); ex.responseBody.use { it.write("{}".toByteArray()) }
        }
        start()
    }

    @After fun stop() = server.stop(0)

    @Test fun halfAPlayedSongIsQueuedThenSubmitted() {
        val queue = ListenBrainzQueue(context)
        queue.prefs.edit().putString("token", "t0k").putString("api", "http://127.0.0.1:${server.address.port}").commit()
        queue.pendingListen = ListenPayload("Hey Jude", 60_000, 1_700_000_000, "The Beatles", "1")
        // This first tick comes before any clock advance and marks the start of playback.
        queue.onPlaybackTick(true)
        // Thirty-one one-second steps carry playback just past half of the payload's length.
        repeat(31) { ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); queue.onPlaybackTick(true) }

        // Submission happens off the test thread, so poll waits up to ten seconds. A timeout
        // returns null, and !! then fails the test.
        val (auth, body) = received.poll(10, TimeUnit.SECONDS)!!
        assertEquals("Token t0k", auth)
        val listen = JSONObject(body).getJSONArray("payload").getJSONObject(0)
        assertEquals("single", JSONObject(body).getString("listen_type"))
        assertEquals("Hey Jude", listen.getJSONObject("track_metadata").getString("track_name"))
    }

    /** From the start: a song played past half its length reaches Last.fm and ListenBrainz; while they are down it waits on disk. */
    @Test fun playedSongsAreScrobbledOnceTheServersAreUp() {
        // Switches the mock from 503 to 200 answers.
        val up = java.util.concurrent.atomic.AtomicBoolean(false)
        val sent = mapOf("/2.0/" to ArrayList<String>(), "/1/submit-listens" to ArrayList<String>())
        // Counts every request per path, including rejected ones.
        val tried = sent.keys.associateWith { java.util.concurrent.atomic.AtomicInteger() }
        val mock = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            for ((path, bodies) in sent) createContext(path) { ex ->
                val body = java.net.URLDecoder.decode(ex.requestBody.readBytes().decodeToString(), "UTF-8")
                tried.getValue(path).incrementAndGet()
                // Only bodies that arrive while the mock is up are recorded.
                if (up.get()) synchronized(bodies) { bodies += body }
                ex.sendResponseHeaders(if (up.get()) 200 else 503, 2); ex.responseBody.use { it.write("{}".toByteArray()) }
            }
            start()
        }
        try {
            val root = "http://127.0.0.1:${mock.address.port}"
            context.getSharedPreferences("lastfm", 0).edit().putString("session", "sk1").putString("api", "$root/2.0/").commit()
            context.getSharedPreferences("listenbrainz", 0).edit().putString("token", "t0k").putString("api", root).commit()
            // setup() runs the activity through its lifecycle, so its webView and the bridge
            // registered on it exist.
            val activity = org.robolectric.Robolectric.buildActivity(com.zalvimex.studio.MainActivity::class.java).setup().get()
            val bridge = org.robolectric.Shadows.shadowOf(activity.webView).getJavascriptInterface("Android") as com.zalvimex.studio.Bridge
            // Posts a 60-second play command, lets 32 seconds of looper time pass so playback
            // crosses half the song, then pauses.
            fun listen(title: String) {
                bridge.postMessage("{\"type\":\"player\",\"command\":\"play\",\"source\":\"local\",\"url\":\"content://media/external/audio/media/1\",\"title\":\"$title\",\"artist\":\"The Band\",\"seconds\":60}")
                org.robolectric.shadows.ShadowLooper.idleMainLooper(32, TimeUnit.SECONDS)
                bridge.postMessage("{\"type\":\"player\",\"command\":\"pause\",\"source\":\"local\"}")
                org.robolectric.shadows.ShadowLooper.idleMainLooper()
            }
            listen("Alpha")
            // Polls for up to about five seconds until both endpoints have been hit.
            repeat(250) { if (tried.values.any { it.get() == 0 }) Thread.sleep(20) }
            // Exactly one attempt per service is expected while the servers are down.
            assertEquals(listOf(1, 1), tried.values.map { it.get() })
            // Each rejected listen must be kept in its service's queue file.
            for (queue in listOf("lastfm-queue.json", "listenbrainz-queue.json")) assertTrue(java.io.File(context.filesDir, queue).readText().contains("Alpha"))
            up.set(true)
            listen("Beta")
            repeat(250) { if (sent.values.any { it.size == 0 }) Thread.sleep(20) }
            // Each service must get a single request carrying both the queued "Alpha" and the new
            // "Beta". The message shows the bodies on failure.
            for (bodies in sent.values) synchronized(bodies) { assertTrue(bodies.toString(), bodies.single().contains("Alpha") && bodies.single().contains("Beta")) }
        } finally {
            // Stops the per-test mock even when an assertion fails. The class-level server is
            // stopped by stop().
            mock.stop(0)
        }
    }
}
