/*
 * Calls the widget receiver directly with a WIDGET_KEY intent and checks what it broadcasts next:
 * a MEDIA_KEY intent limited to the app's own package, carrying the key as its action extra.
 */
package com.zalvimex.studio

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NowPlayingWidgetTest {
    @Test fun widgetButtonReachesThePlayerAsMediaKey() {
        val app = RuntimeEnvironment.getApplication()

        NowPlayingWidget().onReceive(app, Intent("com.zalvimex.studio.WIDGET_KEY").putExtra("key", "next"))

        val sent = shadowOf(app).broadcastIntents.last()
        assertEquals("com.zalvimex.studio.MEDIA_KEY", sent.action)
        assertEquals(app.packageName, sent.`package`)
        assertEquals("next", sent.getStringExtra("action"))
    }
}
