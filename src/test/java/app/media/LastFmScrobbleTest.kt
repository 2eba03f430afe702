/*
 * Checks that a listen queued through AccountStore is posted as a track.scrobble form to a local
 * HTTP server and then removed from the on-disk cache. The throwaway server decodes each request
 * body into a field map kept in forms and always answers with one accepted scrobble. The test
 * points the account's stored api URL at that server before it queues and flushes.
 */
package app.media

import android.content.Context
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LastFmScrobbleTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val forms = ArrayList<Map<String, String>>()
    /**
     * Port 0 lets the OS pick a free port, which the test reads back through server.address.port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            forms += ex.requestBody.readBytes().decodeToString().split('&').associate {
                // Each pair splits at its first '=', so '=' characters inside an encoded value
                // survive decoding.
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
            }
            val reply = """{"scrobbles":{"@attr":{"accepted":1}}}""".toByteArray()
            ex.sendResponseHeaders(200, reply.size.toLong()); ex.responseBody.use { it.write(reply) }
        }
        start()
    }

    @After fun stop() = server.stop(0)

    @Test fun queuedScrobbleIsSubmittedAndLeavesTheQueue() {
        val account = AccountStore(LastFmClient(context))
        // commit() writes synchronously, so the session and api URL are stored before queue and
        // flush run.
        account.prefs.edit().putString("session", "sk1").putString("api", "http://127.0.0.1:${server.address.port}/2.0/").commit()
        account.queue(ListenPayload("Hey Jude", 431_000, 1_700_000_000, "The Beatles", "1"))

        assertEquals(1, account.flush())
        val form = forms.single()
        assertEquals("track.scrobble", form["method"])
        assertEquals("sk1", form["sk"])
        assertEquals("Hey Jude", form["track[0]"])
        assertEquals("1700000000", form["timestamp[0]"])
        // A successful flush must leave no cache file behind.
        assertFalse(account.cacheFile.exists())
    }
}
