/*
 * Drives both phone-photo commands through one activity's bridge. photos starts the system image
 * picker, and the result the test feeds back is stored in the media index under photos.
 * shareImages decodes base64 data URLs into JPEG files in the cache's postcards folder and opens a
 * chooser around a multiple-send intent. pageScripts with an always-true check serves only to
 * drain the main looper after each step.
 */
package com.zalvimex.studio

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Phone photos in the iPod UI: the page's `photos` opens the system photo picker, whose choice is kept; `shareImages` shares the page's cards as JPEG files. */
@RunWith(RobolectricTestRunner::class)
class PhonePhotosTest {
    @Test
    fun photosOpenThePickerAndCardsAreSharedAsFiles() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        bridge.postMessage("{\"type\":\"command\",\"kind\":\"photos\",\"source\":\"phone\"}")
        pageScripts(activity) { true }
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.action)
        assertEquals("image/*", picker.type)
        // The picker's answer is kept as the page's phone photos.
        val picked = listOf(Uri.parse("content://media/picker/1"), Uri.parse("content://media/picker/2"))
        // The two Uris come back as ClipData items rather than as the intent's data.
        val answer = Intent().apply { clipData = android.content.ClipData.newRawUri("", picked[0]).apply { addItem(android.content.ClipData.Item(picked[1])) } }
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, answer)
        pageScripts(activity) { true }
        assertEquals(picked, activity.studioModel.mediaIndex.pickedMedia()["photos"])

        val jpeg = "data:image/jpeg;base64," + Base64.encodeToString(byteArrayOf(1, 2, 3), Base64.NO_WRAP)
        bridge.postMessage("{\"type\":\"command\",\"kind\":\"shareImages\",\"images\":[{\"name\":\"my card.jpg\",\"data\":\"$jpeg\"},{\"data\":\"$jpeg\"}]}")
        pageScripts(activity) { true }
        val chooser = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.size)
        val cards = File(activity.cacheDir, "postcards")
        // The named card becomes ipod-my_card.jpg, with its space turned into an underscore, and
        // the unnamed second card is filed as ipod-1.jpg.
        assertEquals(listOf("ipod-1.jpg", "ipod-my_card.jpg"), cards.list()!!.sorted())
        // The file holds the decoded base64 bytes unchanged.
        assertEquals(listOf<Byte>(1, 2, 3), File(cards, "ipod-my_card.jpg").readBytes().toList())
    }
}
