/*
 * Plays a phone song through the bridge, then steers the same player with pause, resume, seek and
 * stop. The player helper posts one local player command and idles the main looper, so the
 * command's effect is visible to the next assertion. The checks read the studio model's local
 * player, its current source and the started service.
 */
package com.zalvimex.studio

import app.media.FakeMediaStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A phone song from the page: `player:play` starts it (service, page state), then pause, resume, seek and stop act on that player. */
@RunWith(RobolectricTestRunner::class)
class PlayControlsTest {
    @Test
    fun thePagePlaysPausesResumesSeeksAndStopsAPhoneSong() {
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        FakeMediaStore.rows.clear()
        FakeMediaStore.rows += FakeMediaStore.song(7, "Zebra", "The Band", "One", 215_000)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        val model = activity.studioModel
        fun player(command: String, extra: String = "") {
            bridge.postMessage("{\"type\":\"player\",\"command\":\"$command\",\"source\":\"local\"$extra}")
            ShadowLooper.idleMainLooper()
        }
        val url = "content://media/external/audio/media/7"
        bridge.postMessage("{\"type\":\"player\",\"command\":\"play\",\"source\":\"local\",\"url\":\"$url\",\"title\":\"Zebra\",\"artist\":\"The Band\",\"seconds\":215}")
        val playing = { s: String -> s.contains("ipodOS.playback(") && s.contains("\"playing\":true") }
        assertTrue(pageScripts(activity) { it.any(playing) }.any(playing))
        // exo is kept from before the later commands, so pause, resume and seek are all checked on
        // this same player object.
        val exo = model.local.player!!
        assertEquals(url, exo.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(exo.isPlaying)
        assertEquals("local", model.currentSource)
        assertEquals(MediaPlaybackService::class.java.name, shadowOf(activity.application).nextStartedService.component!!.className)

        player("pause"); assertFalse(exo.playWhenReady)
        player("resume"); assertTrue(exo.playWhenReady)
        // Seek takes seconds, so 42.5 s reaches the player as 42 500 ms.
        player("seek", ",\"seconds\":42.5"); assertEquals(42_500L, exo.currentPosition)
        player("stop")
        // Stop drops both the player and the current source, rather than only pausing.
        assertNull(model.local.player)
        assertNull(model.currentSource)
    }
}
