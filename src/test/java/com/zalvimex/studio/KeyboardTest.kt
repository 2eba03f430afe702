/*
 * Drives the keyboard round trip through the activity's JavaScript bridge: a keyboard command sets
 * the activity's keyboard ask, and edits and the Done action made through the activity's keyboard
 * field come back to the page as keyboardText scripts. Done also clears the ask. Posted messages
 * take effect only once the main looper is idled, and pageScripts runs that looper while
 * collecting the scripts evaluated in the web view.
 */
package com.zalvimex.studio

import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import app.media.KeyboardAsk
import app.ui2.TextFieldCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The page asks for the native keyboard; the field shows its title and text, what is typed goes back as `keyboardText`, and Done submits it. */
@RunWith(RobolectricTestRunner::class)
class KeyboardTest {
    @Test
    fun theFieldThePageAsksForSendsItsTextBack() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        bridge.postMessage("{\"type\":\"command\",\"kind\":\"keyboard\",\"open\":true,\"title\":\"Name\",\"text\":\"Road\"}")
        ShadowLooper.idleMainLooper()
        assertEquals(KeyboardAsk("Name", "Road", 1), activity.keyboardAsk.value)

        val field = activity.keyboardField!!
        field.t(TextFieldValue("Road trip"))
        val typed = "event('keyboardText',{\"text\":\"Road trip\",\"done\":false})"
        // pageScripts gives up after about 5 s even when its check never holds, so the same search
        // is asserted again on the scripts it returns.
        assertTrue(pageScripts(activity) { s -> s.any { it.contains(typed) } }.any { it.contains(typed) })
        TextFieldCallback(field, 4)(ImeAction.Done)
        val done = "event('keyboardText',{\"text\":\"Road trip\",\"done\":true})"
        assertTrue(pageScripts(activity) { s -> s.any { it.contains(done) } }.any { it.contains(done) })
        assertEquals(null, activity.keyboardAsk.value)

        bridge.postMessage("{\"type\":\"command\",\"kind\":\"keyboard\",\"open\":true,\"title\":\"Name\",\"text\":\"\"}")
        // The open and the close are both queued before the looper idles, and they are handled in
        // order, so the close wins and no ask is left.
        bridge.postMessage("{\"type\":\"command\",\"kind\":\"keyboard\",\"open\":false}")
        ShadowLooper.idleMainLooper()
        assertEquals(null, activity.keyboardAsk.value)
    }
}
