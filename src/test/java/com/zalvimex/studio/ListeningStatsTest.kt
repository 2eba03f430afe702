package com.zalvimex.studio

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The page's `stats` after some listening: the station played most leads, and the counts outlive the app. */
@RunWith(RobolectricTestRunner::class)
class ListeningStatsTest {
    @Test
    fun statsNameTheMostPlayedStationAfterARestart() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bridge = shadowOf(first.webView).getJavascriptInterface("Android") as Bridge
        for (id in listOf("one", "two", "one")) {
            bridge.postMessage("{\"type\":\"player\",\"command\":\"play\",\"source\":\"radio\",\"url\":\"http://localhost/$id.mp3\",\"title\":\"$id\",\"id\":\"$id\"}")
            pageScripts(first) { true }
        }
        bridge.postMessage("{\"type\":\"player\",\"command\":\"stop\",\"source\":\"radio\"}")
        pageScripts(first) { true }

        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (shadowOf(again.webView).getJavascriptInterface("Android") as Bridge).postMessage("{\"type\":\"command\",\"kind\":\"stats\"}")
        val stats = { s: String -> s.contains("event('stats'") }
        val event = pageScripts(again) { it.any(stats) }.last(stats)
        assertTrue(event, event.contains("\"station\":\"one\""))
    }
}
