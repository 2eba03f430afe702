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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class ListenBrainzQueueTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val received = ArrayBlockingQueue<Pair<String, String>>(4)
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/1/submit-listens") { ex ->
            received.add(ex.requestHeaders.getFirst("Authorization") to ex.requestBody.readBytes().decodeToString())
            ex.sendResponseHeaders(200, 2); ex.responseBody.use { it.write("{}".toByteArray()) }
        }
        start()
    }

    @After fun stop() = server.stop(0)

    @Test fun halfAPlayedSongIsQueuedThenSubmitted() {
        val queue = ListenBrainzQueue(context)
        queue.prefs.edit().putString("token", "t0k").putString("api", "http://127.0.0.1:${server.address.port}").commit()
        queue.pendingListen = ListenPayload("Hey Jude", 60_000, 1_700_000_000, "The Beatles", "1")
        queue.onPlaybackTick(true)
        repeat(31) { ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); queue.onPlaybackTick(true) }

        val (auth, body) = received.poll(10, TimeUnit.SECONDS)!!
        assertEquals("Token t0k", auth)
        val listen = JSONObject(body).getJSONArray("payload").getJSONObject(0)
        assertEquals("single", JSONObject(body).getString("listen_type"))
        assertEquals("Hey Jude", listen.getJSONObject("track_metadata").getString("track_name"))
    }
}
