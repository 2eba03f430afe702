/*
 * Casts a local phone song through the bridge and checks the media the cast client received. A
 * "player" play message with a file URL starts playback. The cast dialog's first item picks a
 * receiver, and CastServer then serves the file over HTTP on the loopback host. CastServer keeps
 * its socket and host in shared static fields, so stop() closes and clears them after each test.
 */
package com.zalvimex.studio

import android.net.Uri
import app.media.CastServer
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import java.io.File
import java.net.URL
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/** A phone song cast to the receiver on this machine: the receiver gets its address, type and title, and the address serves the file. */
@RunWith(RobolectricTestRunner::class)
class CastTest {
    /**
     * Runs after each test, so the next test starts without an open server socket or a set host.
     */
    @After fun stop() {
        CastServer.serverSocket?.close()
        CastServer.serverSocket = null
        CastServer.host = null
    }

    @Test
    fun aPhoneSongIsServedToTheReceiver() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // 3000 bytes cycling through 0..250 give a body that can be compared byte for byte after
        // the HTTP round trip.
        val song = File(activity.cacheDir, "song.mp3").apply { writeBytes(ByteArray(3000) { (it % 251).toByte() }) }
        // The host is set before the play message; the contentId pattern below expects this
        // address.
        CastServer.host = "127.0.0.1"
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        bridge.postMessage("{\"type\":\"player\",\"command\":\"play\",\"generation\":\"g1\",\"source\":\"local\",\"url\":\"${Uri.fromFile(song)}\",\"title\":\"Road\",\"artist\":\"Band\"}")
        ShadowLooper.idleMainLooper()

        // The Controls panel offers Cast before any cast: it shows the button while isLoading (receivers found) is set.
        assertTrue(activity.isLoading.value && !activity.isCasting.value)
        activity.showCastDialog()
        // Clicking item 0 picks the first receiver the dialog lists.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        ShadowLooper.idleMainLooper()

        val media = CastContext.getSharedInstance(activity).remoteMediaClient!!.mediaInfo!!
        assertEquals("audio/mpeg", media.contentType)
        assertEquals("Road", media.metadata.getString(MediaMetadata.KEY_TITLE))
        // The address must be the host, any port and a 32-hex-digit path; on failure the message
        // shows the actual contentId.
        assertTrue(media.contentId, media.contentId.matches(Regex("http://127\\.0\\.0\\.1:\\d+/[0-9a-f]{32}")))
        // Reading the URL fetches through CastServer, and the body must match the file exactly.
        assertArrayEquals(song.readBytes(), URL(media.contentId).readBytes())
        assertTrue(activity.isCasting.value)
    }
}
