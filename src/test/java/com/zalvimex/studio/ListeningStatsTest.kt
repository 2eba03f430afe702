/*
 * Checks listening figures in two ways: station play counts that a later activity reports through
 * the page's stats command, and a share card built from a synthetic device database. Both tests
 * start MainActivity under Robolectric. They reach the app through the bridge the web view exposes
 * as Android or through the activity's models, then drain the main looper until the expected event
 * or job appears.
 */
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
        // Station one is played twice and two once, so one must lead the stats.
        for (id in listOf("one", "two", "one")) {
            bridge.postMessage("{\"type\":\"player\",\"command\":\"play\",\"source\":\"radio\",\"url\":\"http://localhost/$id.mp3\",\"title\":\"$id\",\"id\":\"$id\"}")
            // With a check that is always true, pageScripts returns after the first drain of the
            // main looper, so each play is handled before the next is posted.
            pageScripts(first) { true }
        }
        bridge.postMessage("{\"type\":\"player\",\"command\":\"stop\",\"source\":\"radio\"}")
        pageScripts(first) { true }

        // A second activity is built as a restart would build one, and its stats can only name one
        // if the first activity's counts were kept.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (shadowOf(again.webView).getJavascriptInterface("Android") as Bridge).postMessage("{\"type\":\"command\",\"kind\":\"stats\"}")
        val stats = { s: String -> s.contains("event('stats'") }
        val event = pageScripts(again) { it.any(stats) }.last(stats)
        assertTrue(event, event.contains("\"station\":\"one\""))
    }

    /** Manage library's "Your iPod in numbers" button: the iPod's listening figures drawn on the "in numbers" card, offered to share as a PNG. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun theShareButtonMakesTheInNumbersCard() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val db = app.media.ITunesDB.empty("Marco's iPod")
        val files = app.media.ImageFiles.ipod("ModelNumStr: xA002\n", db)
        for ((i, name) in listOf("Yesterday", "Help").withIndex()) {
            // The tracks are added before db.toBytes() is written, so the file the model opens
            // holds both, with play counts 5 and 6.
            db.tracks += app.media.Track2("iPod_Control/Music/F00/SONG$i.mp3", i + 1L, 10L + i, name, "The Beatles", "Help!", "Pop", 120.0, 1, false,
                app.media.TrackStats(playCount = 5 + i, size = 4096))
        }
        files.write(app.media.IPodConnection.ITUNES_DB, db.toBytes())
        files.openOn(activity.studioModel.ipod)
        val share = activity.ipodSheet.shareNumbers()
        // Waits up to 250 × 20 ms, about 5 s, for the share job, idling the main looper each round
        // so that the job's main-thread steps can run.
        repeat(250) { if (!share.isCompleted) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(20) } }
        val chooser = shadowOf(activity.application).nextStartedActivity
        val send = chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertTrue(send.type == "image/png" && send.hasExtra(android.content.Intent.EXTRA_STREAM))
        val card = android.graphics.BitmapFactory.decodeFile(java.io.File(activity.cacheDir, "postcards/ipod-numeri.png").path)
        assertTrue(card.width == 1080 && card.height == 1350)
    }
}
