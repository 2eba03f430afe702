/*
 * Checks Spotify without a signed-in account. A library request answers ticket 5 with a menu
 * holding Connect and Search. A play command hands the track's URL to another app through an
 * ACTION_VIEW intent, and the model's current source becomes spotify.
 */
package com.zalvimex.studio

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Spotify from the page: not signed in, its library offers to connect and to search; playing a track hands its URL to the Spotify app. */
@RunWith(RobolectricTestRunner::class)
class SpotifyTest {
    @Test
    fun withoutSignInTheLibraryOffersConnectAndPlayOpensTheSpotifyApp() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        bridge.postMessage("{\"type\":\"request\",\"source\":\"spotify\",\"ticket\":5}")
        val answer = { s: String -> s.contains("deliver(") && s.contains("\"ticket\":5") }
        // The last deliver( script for ticket 5 is the menu.
        val menu = pageScripts(activity) { it.any(answer) }.last(answer)
        assertTrue(menu, menu.contains("\"label\":\"Connect to Spotify\"") && menu.contains("\"label\":\"Search\""))

        bridge.postMessage("{\"type\":\"player\",\"command\":\"play\",\"source\":\"spotify\",\"url\":\"https://open.spotify.com/track/4uLU6hMCjMI75M1A2tKUQC\",\"title\":\"Song\"}")
        // The always-true condition accepts whatever scripts arrive; only the started activity is
        // checked after it.
        pageScripts(activity) { true }
        val started = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://open.spotify.com/track/4uLU6hMCjMI75M1A2tKUQC", started.dataString)
        assertEquals("spotify", activity.studioModel.currentSource)
    }
}
