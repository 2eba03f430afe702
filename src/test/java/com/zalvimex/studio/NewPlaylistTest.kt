/*
 * Covers two ways the page makes app playlists: the newPlaylist command followed by local
 * requests, and importing an M3U file through the document picker. Both tests seed the
 * FakeMediaStore provider with phone songs before starting MainActivity and talk to the activity
 * through the bridge. They check results by reading a fresh PlaylistRepository on the activity.
 * Each request carries a ticket and is answered by a deliver( script carrying the same ticket.
 */
package com.zalvimex.studio

import app.media.FakeMediaStore
import app.media.PlaylistRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The page's `newPlaylist` makes a playlist once per name (ignoring case and spaces around it); songs go in with `playlistAdd` and it is listed among the playlists. */
@RunWith(RobolectricTestRunner::class)
class NewPlaylistTest {
    @Test
    fun thePageMakesEachPlaylistOnceAndFillsIt() {
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        FakeMediaStore.rows.clear()
        FakeMediaStore.rows += FakeMediaStore.song(7, "Zebra", "The Band", "One", 215_000)
        FakeMediaStore.rows += FakeMediaStore.song(8, "Apple", "Ann", "Two", 90_000)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.READ_MEDIA_AUDIO, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        // After trimming and comparing without case, the first two names are one playlist, the
        // blank name is dropped and Gym is new, which gives Road trip and Gym.
        for (name in listOf(" Road trip ", "ROAD TRIP", "   ", "Gym")) {
            bridge.postMessage("{\"type\":\"command\",\"kind\":\"newPlaylist\",\"name\":\"$name\"}")
        }
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Road trip", "Gym"), PlaylistRepository(activity).store.loadPlaylists().map { it.name })

        // Each request waits for the deliver script that bears its own ticket and keeps the last
        // one, so an answer to an earlier ticket is not taken for it.
        fun request(ticket: Int, body: String): String {
            bridge.postMessage("{\"type\":\"request\",\"source\":\"local\",\"ticket\":$ticket,$body}")
            val answer = { s: String -> s.contains("deliver(") && s.contains("\"ticket\":$ticket") }
            return pageScripts(activity) { it.any(answer) }.last(answer)
        }
        // Songs 7 and 8 go into Gym before the playlists and Gym's songs are asked for.
        request(1, "\"kind\":\"playlistAdd\",\"name\":\"Gym\",\"ids\":[\"7\",\"8\"]")
        val playlists = request(2, "\"kind\":\"playlists\"")
        assertTrue(playlists, playlists.contains("\"label\":\"Gym\""))
        val songs = request(3, "\"kind\":\"playlist\",\"name\":\"Gym\"")
        assertTrue(songs, songs.contains("\"title\":\"Zebra\"") && songs.contains("\"title\":\"Apple\""))
    }

    /** The page's importPlaylist opens the document picker; the M3U picked becomes an app playlist of the phone's songs it names (paths or escaped file:// addresses), in its order. */
    @Test
    fun aPickedM3uBecomesAnAppPlaylist() {
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        FakeMediaStore.rows.clear()
        FakeMediaStore.rows += FakeMediaStore.song(7, "Zebra", "The Band", "One", 215_000)
        FakeMediaStore.rows += FakeMediaStore.song(8, "Apple", "Ann", "Two", 90_000)
        FakeMediaStore.rows += FakeMediaStore.song(9, "Other", "Ann", "Two", 90_000)
        FakeMediaStore.rows += FakeMediaStore.song(10, "Harbor Lights", "Ann", "Two", 90_000)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val m3u = java.io.File(activity.cacheDir, "Road trip.m3u").apply {
            writeText("#EXTM3U\n#EXTINF:90,Ann - Apple\nMusic\\Apple.mp3\n/sdcard/Music/Zebra.mp3\nfile:///storage/emulated/0/Music/Harbor%20Lights.mp3\n")
        }
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        bridge.postMessage("{\"type\":\"command\",\"kind\":\"importPlaylist\"}")
        ShadowLooper.idleMainLooper()
        val picker = shadowOf(activity).nextStartedActivityForResult
        // The picker's result hands back a file Uri of the M3U just written.
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(m3u)))
        val store = PlaylistRepository(activity)
        // The import is polled for up to 100 × 20 ms, about 2 s, until the playlist has tracks.
        repeat(100) { if (store.findPlaylist("Road trip")?.trackIds.isNullOrEmpty()) Thread.sleep(20) }
        assertEquals(listOf(8L, 7L, 10L), store.findPlaylist("Road trip")?.trackIds)
    }
}
