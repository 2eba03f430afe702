/*
 * Starts MainActivity and talks to its bridge as the page would, checking radio state on the
 * studio model. The first test plays stations and then stops. The second sends radio requests and
 * matches each deliver( answer to its ticket.
 */
package com.zalvimex.studio

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Internet radio from the page: `player:play` with a station starts the stream and files the station first in the recents. */
@RunWith(RobolectricTestRunner::class)
class RadioPlayTest {
    @Test
    fun aStationThePagePlaysStreamsAndLeadsTheRecents() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        val model = activity.studioModel
        fun play(id: String) {
            bridge.postMessage("{\"type\":\"player\",\"command\":\"play\",\"source\":\"radio\",\"url\":\"http://localhost/$id.mp3\",\"title\":\"$id\",\"id\":\"$id\"}")
            ShadowLooper.idleMainLooper()
        }
        // Playing one, two and then one again leaves one current and gives the recents one, two: a
        // replayed station moves to the front instead of being listed twice.
        play("one"); play("two"); play("one")

        assertEquals("radio", model.currentSource)
        assertEquals("http://localhost/one.mp3", model.radio.url)
        assertTrue(model.radio.player!!.playWhenReady)
        assertEquals(listOf("one", "two"), model.radio.loadList("radio.recents").map { it.title })

        bridge.postMessage("{\"type\":\"player\",\"command\":\"stop\",\"source\":\"radio\"}")
        ShadowLooper.idleMainLooper()
        // Stop releases the player, not just pauses it.
        assertEquals(null, model.radio.player)
    }

    /** With no network the radio lists come from the bundled catalog: its countries, and its stations by genre. */
    @Test
    fun offlineTheStationListsComeFromTheBundledCatalog() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        // Waits for the deliver script that carries this ticket and returns the last one found.
        fun request(ticket: Int, body: String): String {
            bridge.postMessage("{\"type\":\"request\",\"source\":\"radio\",\"ticket\":$ticket,$body}")
            val answer = { s: String -> s.contains("deliver(") && s.contains("\"ticket\":$ticket") }
            return pageScripts(activity) { it.any(answer) }.last(answer)
        }
        val countries = request(1, "\"kind\":\"countries\"")
        assertTrue(countries, countries.contains("\"country\":\"BE\""))
        val news = request(2, "\"kind\":\"genre\",\"tag\":\"news\"")
        // The news genre must list one catalog station and leave out another, so stations are
        // filtered by tag.
        assertTrue(news, news.contains("\"title\":\"Rai Radio 1\"") && !news.contains("\"title\":\"Rai Radio 2\""))
    }
}
