package com.zalvimex.studio

import app.media.KeyboardAsk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The page asks for the native keyboard; the field shows its title and text, and what is typed goes back as `keyboardText`. */
@RunWith(RobolectricTestRunner::class)
class KeyboardTest {
    @Test
    fun theFieldThePageAsksForSendsItsTextBack() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        bridge.postMessage("{\"type\":\"command\",\"kind\":\"keyboard\",\"open\":true,\"title\":\"Name\",\"text\":\"Road\"}")
        ShadowLooper.idleMainLooper()
        assertEquals(KeyboardAsk("Name", "Road", 1), activity.keyboardAsk.value)

        app.media.MainActivityCallback(activity, 17)("Road trip")
        val done = "event('keyboardText',{\"text\":\"Road trip\",\"done\":true})"
        assertTrue(pageScripts(activity) { s -> s.any { it.contains(done) } }.any { it.contains(done) })

        bridge.postMessage("{\"type\":\"command\",\"kind\":\"keyboard\",\"open\":false}")
        ShadowLooper.idleMainLooper()
        assertEquals(null, activity.keyboardAsk.value)
    }
}
