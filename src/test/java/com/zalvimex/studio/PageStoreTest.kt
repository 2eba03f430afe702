/*
 * Posts store messages to a bridge built over a bare EmbeddedWebView, with no activity, and reads
 * the page_store shared preferences after each one. A key with a value writes one entry, and clear
 * removes it. The main looper is idled after each post, before the preferences are read.
 */
package com.zalvimex.studio

import android.content.Context
import android.os.Looper
import app.media.EmbeddedWebView
import app.media.MediaUtils2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PageStoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test fun storeMessagesWriteAndClearThePageStore() {
        MediaUtils2.appContext = context
        val bridge = Bridge(EmbeddedWebView(context))
        val store = context.getSharedPreferences("page_store", Context.MODE_PRIVATE)

        bridge.postMessage("""{"type":"store","key":"ipod.volume","value":"0.4"}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("0.4", store.getString("ipod.volume", null))

        bridge.postMessage("""{"type":"store","clear":true}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(store.getString("ipod.volume", null))
    }
}
