package com.zalvimex.studio

import app.media.PlaylistRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The page's `newPlaylist` makes a playlist once per name (ignoring case and spaces around it); a blank name makes none. */
@RunWith(RobolectricTestRunner::class)
class NewPlaylistTest {
    @Test
    fun thePageMakesEachPlaylistOnce() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        for (name in listOf(" Road trip ", "ROAD TRIP", "   ", "Gym")) {
            bridge.postMessage("{\"type\":\"command\",\"kind\":\"newPlaylist\",\"name\":\"$name\"}")
        }
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Road trip", "Gym"), PlaylistRepository(activity).store.loadPlaylists().map { it.name })
    }
}
