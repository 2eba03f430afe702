/*
 * Checks the library search across the phone's media store and an in-memory iPod. Two songs go
 * into a fake MediaStore provider, and one track goes into an iPod database together with its
 * file. The same accented query is then sent three times through the JavaScript bridge, each with
 * its own ticket. Without an only field the answer is a menu with a count for each side; with only
 * set to phone or ipod, the answer lists that side's matches.
 */
package com.zalvimex.studio

import app.media.FakeMediaStore
import app.media.ITunesDB
import app.media.Localizer.localized
import app.media.ImageFiles
import app.media.Track2
import app.media.TrackStats
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The page's search finds a song on the phone and on the connected iPod (accents ignored): a menu of both sides, each side's list, or "No results". */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @Test
    fun searchOffersThePhoneAndTheIpodThenEachSidesSongs() {
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        // rows is shared across tests, so it is emptied before this test's songs are added.
        FakeMediaStore.rows.clear()
        FakeMediaStore.rows += FakeMediaStore.song(7, "Café Zebra", "The Band", "One", 215_000)
        FakeMediaStore.rows += FakeMediaStore.song(3, "Apple", "", "Two", 90_500)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.READ_MEDIA_AUDIO, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val db = ITunesDB.empty("Marco's iPod")
        db.tracks += Track2("iPod_Control/Music/F00/ZEBR.mp3", 1, 42, "Cafe zebra (live)", "Someone", "Live", "Pop", 180.0, 1, false, TrackStats(size = 700))
        val files = ImageFiles.ipod("ModelNumStr: xA002\n", db)
        files.makeDirs("iPod_Control/Music/F00")
        // The 700 written bytes match the size of 700 in the track's stats.
        files.write("iPod_Control/Music/F00/ZEBR.mp3", ByteArray(700) { 7 })
        activity.studioModel.ipod.handle = files
        // The database is reloaded once the handle is set, so the search can see the new track.
        activity.studioModel.ipod.reloadDatabase(null)
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        fun search(ticket: Int, extra: String): String {
            bridge.postMessage("{\"type\":\"request\",\"source\":\"library\",\"query\":\"zébra\",\"ticket\":$ticket$extra}")
            // An answer is a deliver( script carrying this ticket; if several match, the last one
            // is returned.
            val answer = { s: String -> s.contains("deliver(") && s.contains("\"ticket\":$ticket") }
            return pageScripts(activity) { it.any(answer) }.last(answer)
        }
        val menu = search(1, "")
        // Each side counts one match. Café Zebra on the phone and Cafe zebra (live) on the iPod
        // both match zébra once accents are ignored, while Apple matches neither.
        assertTrue(menu, menu.contains("\"label\":\"${localized("Telefono", "Phone", "Telefoon")} (1)\"") && menu.contains("\"label\":\"Marco's iPod (1)\""))
        val phone = search(2, ",\"only\":\"phone\"")
        // The phone's list must not include the iPod's live track.
        assertTrue(phone, phone.contains("\"title\":\"Café Zebra\"") && !phone.contains("(live)"))
        val ipod = search(3, ",\"only\":\"ipod\"")
        assertTrue(ipod, ipod.contains("\"title\":\"Cafe zebra (live)\""))
    }
}
