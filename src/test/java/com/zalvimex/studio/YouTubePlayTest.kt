/*
 * Checks YouTube through the bridge. A search with no API key answers ticket 3 with the localized
 * failure text. A play command writes the video id into the page that the hidden player web view
 * loads. A player state posted on that web view's own bridge reaches the main page as a playback(
 * script.
 */
package com.zalvimex.studio

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** YouTube from the page: a search without an API key fails plainly; `player:play` loads the video in the hidden player, whose state reaches the page. */
@RunWith(RobolectricTestRunner::class)
class YouTubePlayTest {
    @Test
    fun searchWithoutKeyFailsAndAPlayedVideoLoadsInThePlayerAndReportsItsState() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        bridge.postMessage("{\"type\":\"request\",\"source\":\"youtube\",\"query\":\"hey jude\",\"ticket\":3}")
        val answer = { s: String -> s.contains("deliver(") && s.contains("\"ticket\":3") }
        val failed = pageScripts(activity) { it.any(answer) }.last(answer)
        // localized picks the text for the current language, so the check holds in any of the
        // three.
        assertTrue(failed, failed.contains(app.media.Localizer.localized("Ricerca non riuscita", "Search failed", "Zoeken mislukt")))

        bridge.postMessage("{\"type\":\"player\",\"command\":\"play\",\"source\":\"youtube\",\"videoId\":\"A_b-1\"}")
        // The always-true condition takes whatever scripts arrive before the player web view is
        // read.
        pageScripts(activity) { true }
        val player = shadowOf(activity.studioModel.youtube.webView!!)
        // The id reaches the player page's pendingVideo unchanged.
        assertTrue(player.lastLoadDataWithBaseURL.data.contains("window.pendingVideo = 'A_b-1';"))

        (player.getJavascriptInterface("Android") as Bridge).handlePlayerState("{\"playing\":true,\"state\":1,\"position\":12}")
        val report = { s: String -> s.contains("playback(") && s.contains("\"position\":12") && s.contains("\"playing\":true") }
        // Only a playback( script with position 12 and playing true counts.
        assertTrue(pageScripts(activity) { it.any(report) }.any(report))
    }
}
