/*
 * Answers the lyrics lookups from an in-process HTTP server on a free local port. /api/get records
 * each query and replies with exact, or 404 when exact is null; /api/search replies with found.
 * playAndWaitForLyrics starts the activity, swaps the lookup's private OkHttp client for one that
 * rewrites every request to that server, plays a phone song through the bridge and returns the
 * last lyrics event. Each test sets exact and found before calling it, and the server is stopped
 * after each test.
 */
package com.zalvimex.studio

import app.media.FakeMediaStore
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A phone song the page plays gets its synced lyrics from the lyrics service (a local server here), sent to the page in time order. */
@RunWith(RobolectricTestRunner::class)
class LyricsTest {
    private val asked = ArrayList<String>()
    /**
     * The later line is given first, so the order in the event shows whether lines are sorted by
     * time.
     */
    private var exact: String? = """{"syncedLyrics":"[00:12.50]Second line\n[00:03.00]First line\n"}"""
    private var found = "[]"
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/api/get") { ex ->
            asked += ex.requestURI.rawQuery
            val reply = exact?.toByteArray()
            if (reply == null) ex.sendResponseHeaders(404, -1) else { ex.sendResponseHeaders(200, reply.size.toLong()); ex.responseBody.use { it.write(reply) } }
            ex.close()
        }
        createContext("/api/search") { ex ->
            val reply = found.toByteArray()
            ex.sendResponseHeaders(200, reply.size.toLong()); ex.responseBody.use { it.write(reply) }
        }
        start()
    }

    @After fun stop() = server.stop(0)

    /** The page plays the phone song; the lyrics event the page gets. */
    private fun playAndWaitForLyrics(): String {
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        FakeMediaStore.rows.clear()
        FakeMediaStore.rows += FakeMediaStore.song(7, "Zebra", "The Band", "One", 215_000)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // lrclib.net is reached at the local server instead.
        val lookup = activity.studioModel.lyricsLookup
        val local = OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder().scheme("http").host("127.0.0.1").port(server.address.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
        // Reflection replaces the private client field, so renaming that field in the lookup
        // breaks this test.
        lookup.javaClass.getDeclaredField("client").apply { isAccessible = true }.set(lookup, local)

        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        bridge.postMessage("{\"type\":\"player\",\"command\":\"play\",\"source\":\"local\",\"url\":\"content://media/external/audio/media/7\",\"title\":\"Zebra (Remastered)\",\"artist\":\"The Band\",\"album\":\"One\",\"seconds\":215.9}")
        val lyrics = { s: String -> s.contains("event('lyrics'") && s.contains("lines") }
        return pageScripts(activity) { it.any(lyrics) }.last(lyrics)
    }

    /** Without an exact match the search's synced lyrics closest to the song's length are taken. */
    @Test
    fun theSearchTakesTheClosestLength() {
        exact = null
        // The song plays at 215.9 s, so 216 (0.1 s away) beats 217 (1.1 s away).
        found = """[{"duration":217,"syncedLyrics":"[00:01.00]Far"},{"duration":216,"syncedLyrics":"[00:01.00]Near"}]"""
        val event = playAndWaitForLyrics()
        assertTrue(event, event.contains("Near") && !event.contains("Far"))
    }

    @Test
    fun aPlayedSongGetsItsSyncedLyrics() {
        val event = playAndWaitForLyrics()
        // The query names Zebra, not the page's Zebra (Remastered), and sends a duration of 215
        // for 215.9 s.
        assertEquals("track_name=Zebra&artist_name=The+Band&album_name=One&duration=215", asked.single())
        assertTrue(event, event.contains("\"synced\":true"))
        // An index of at least 1 also proves that First line is present, and it must come before
        // Second line, the reverse of the order in the raw text.
        assertTrue(event, event.indexOf("First line") in 1 until event.indexOf("Second line"))
    }
}
