/*
 * Checks the video path and a failing phone-song path of the player bridge. A play command,
 * followed by a playerFrame message with the page's rectangle, loads the URL into the video
 * player, starts it and shows its view. A stop clears the player's items, stops it and hides the
 * view. A play for a local song with no url makes the page receive a playback( script with an
 * error.
 */
package com.zalvimex.studio

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A video from the page plays in the overlay the page frames, and stops; a phone song without its file says why. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayTest {
    @Test
    fun aVideoPlaysInItsOverlayAndStops() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        val video = activity.studioModel.video
        bridge.postMessage("{\"type\":\"player\",\"command\":\"play\",\"source\":\"video\",\"url\":\"file:///sdcard/clip.mp4\",\"title\":\"Clip\"}")
        // The frame message carries the overlay's position and size; the single idle that follows
        // handles both messages.
        bridge.postMessage("{\"type\":\"playerFrame\",\"visible\":true,\"x\":10,\"y\":20,\"width\":160,\"height\":90}")
        ShadowLooper.idleMainLooper()
        val player = video.player!!
        // The media item keeps the URL exactly as the page gave it.
        assertEquals("file:///sdcard/clip.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)
        assertEquals(View.VISIBLE, video.playerView!!.visibility)

        bridge.postMessage("{\"type\":\"player\",\"command\":\"stop\",\"source\":\"video\"}")
        ShadowLooper.idleMainLooper()
        assertFalse(player.playWhenReady)
        // Stop empties the player's item list instead of only pausing.
        assertEquals(0, player.mediaItemCount)
        assertEquals(View.GONE, video.playerView!!.visibility)
    }

    @Test
    fun aPhoneSongWithoutItsFileReportsAnError() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        // No url field is sent, so there is no file to play.
        bridge.postMessage("{\"type\":\"player\",\"command\":\"play\",\"source\":\"local\",\"title\":\"Gone\"}")
        val failed = { s: String -> s.contains("ipodOS.playback(") && s.contains("\"error\"") }
        assertTrue(pageScripts(activity) { it.any(failed) }.any(failed))
    }
}
