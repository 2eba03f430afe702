/*
 * Plays a radio station through the bridge, then checks that the playback service it starts puts
 * the station's title in its foreground notification.
 */
package com.zalvimex.studio

import android.app.Notification
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** What plays shows in the now-playing notification, which the playback service keeps in the foreground. */
@RunWith(RobolectricTestRunner::class)
class NowPlayingNotificationTest {
    @Test
    fun aPlayingStationShowsInTheServicesNotification() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        bridge.postMessage("{\"type\":\"player\",\"command\":\"play\",\"source\":\"radio\",\"url\":\"http://localhost/a.mp3\",\"title\":\"Radio One\",\"id\":\"a\"}")
        // Idling two seconds of main-looper time lets delayed posts run as well as immediate ones.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)

        val started = shadowOf(activity.application).nextStartedService
        assertEquals(MediaPlaybackService::class.java.name, started.component!!.className)
        // Robolectric only records the service start, so the service is built from the recorded
        // intent and given one start command to raise its notification.
        val service = Robolectric.buildService(MediaPlaybackService::class.java, started).create().startCommand(0, 1).get()
        val shown = shadowOf(service).lastForegroundNotification
        assertEquals("Radio One", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
    }
}
