/*
 * Drives the Last.fm sign-in from start to end against a local HTTP server that answers as the
 * API. A page command opens the scrobble screen, and the screen's sign-in action launches a
 * browser on Last.fm's auth page. A deep link carrying a token then makes the app trade the token
 * for a session. The server records each decoded form body in forms and replies with one fixed
 * session every time, so the test can check both what the app sent and what it stored.
 */
package com.zalvimex.studio

import android.content.Intent
import android.net.Uri
import app.media.DeferredAction3
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The page's Last.fm opens the scrobble screen; its sign-in opens Last.fm's page, and the link back stores the session. */
@RunWith(RobolectricTestRunner::class)
class ScrobbleSignInTest {
    /**
     * Each request's form fields, already URL-decoded; the test expects exactly one request.
     */
    private val forms = ArrayList<Map<String, String>>()
    /**
     * Port 0 lets the system pick a free port, read later through server.address.port. The server
     * starts as soon as the test instance is built, so each test gets its own server.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            forms += ex.requestBody.readBytes().decodeToString().split('&').associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
            }
            val reply = """{"session":{"name":"ana","key":"sk9"}}""".toByteArray()
            ex.sendResponseHeaders(200, reply.size.toLong()); ex.responseBody.use { it.write(reply) }
        }
        start()
    }

    @After fun stop() = server.stop(0)

    @Test
    fun signInGoesToLastFmAndTheLinkBackKeepsTheSession() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        bridge.postMessage("{\"type\":\"command\",\"kind\":\"lastfm\"}")
        ShadowLooper.idleMainLooper()
        assertEquals("lastfm", activity.scrobbleScreen.value)

        // "Sign in with Last.fm", as the screen's button holds it.
        val client = activity.studioModel.scrobbler.settings
        DeferredAction3({}, activity, client, 11)()
        val browser = shadowOf(activity.application).nextStartedActivity
        assertTrue(browser.dataString, browser.dataString!!.startsWith("https://www.last.fm/api/auth/"))

        // The API address points at the local server only after the browser step, so the token
        // exchange reaches it. commit() writes at once, before the link arrives.
        client.prefs.edit().putString("api", "http://127.0.0.1:${server.address.port}/2.0/").commit()
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("zalvimex://lastfm?token=tk1")))
        // Polls up to 250 times, 20 ms apart (about 5 s), idling the main looper each round until
        // a session is stored. Once it is stored, the remaining rounds do nothing.
        repeat(250) { if (client.prefs.getString("session", null) == null) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } }
        assertEquals("sk9", client.prefs.getString("session", null))
        assertEquals("ana", client.prefs.getString("user", null))
        // single() also fails if more than one request reached the server.
        assertEquals(listOf("auth.getSession", "tk1"), listOf(forms.single()["method"], forms.single()["token"]))
    }
}
