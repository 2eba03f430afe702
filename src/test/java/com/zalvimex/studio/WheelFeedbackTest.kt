/*
 * Checks the click wheel's feedback: buzzes on the system vibrator and the click from the model's
 * SoundPool. With strength set to strong, a select press gives the longer buzz and the click, a
 * menu press gives a shorter buzz without a click, and a tick gives both. Once the clicker and
 * haptics toggles are off, neither sound nor buzz follows. The three choices are then read back
 * from the settings preferences.
 */
package com.zalvimex.studio

import android.content.Context
import android.media.SoundPool
import android.os.Vibrator
import com.estechlabs.stonepod.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The click wheel: `press` and `tick` buzz at the chosen strength and play the click; the page's toggles switch each off and are kept in `settings`. */
@RunWith(RobolectricTestRunner::class)
class WheelFeedbackTest {
    @Test
    fun wheelBuzzesAndClicksUntilThePageTurnsThemOff() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        val vibrator = shadowOf(activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        val pool = shadowOf(activity.studioModel.clickSound.pool as SoundPool)
        // Marks the click sample as loaded before any press is sent.
        pool.notifyResourceLoaded(R.raw.click_tick, true)
        // Each message is followed by an idle, so its effects are in place before the checks.
        fun send(json: String) { bridge.postMessage(json); ShadowLooper.idleMainLooper() }

        send("{\"type\":\"command\",\"kind\":\"hapticStrength\",\"level\":\"strong\"}")
        send("{\"type\":\"press\",\"action\":\"select\"}")
        // Expecting 30 from 22 × 1.4 = 30.8 means the scaled length is cut down, not rounded up.
        assertEquals(30L, vibrator.milliseconds) // 22 ms at 1.4
        assertTrue(pool.wasResourcePlayed(R.raw.click_tick))
        // Clears the played record, so the next check sees only the menu press.
        pool.clearPlayed()
        send("{\"type\":\"press\",\"action\":\"menu\"}")
        // milliseconds holds the length of the latest vibration.
        assertEquals(22L, vibrator.milliseconds) // the lighter pulse, no click
        assertFalse(pool.wasResourcePlayed(R.raw.click_tick))
        send("{\"type\":\"tick\"}")
        assertEquals(16L, vibrator.milliseconds)
        assertTrue(pool.wasResourcePlayed(R.raw.click_tick))

        send("{\"type\":\"command\",\"kind\":\"toggle\",\"name\":\"clicker\",\"on\":false}")
        send("{\"type\":\"command\",\"kind\":\"toggle\",\"name\":\"haptics\",\"on\":false}")
        pool.clearPlayed()
        (activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).cancel()
        send("{\"type\":\"tick\"}")
        send("{\"type\":\"press\",\"action\":\"select\"}")
        assertFalse(pool.wasResourcePlayed(R.raw.click_tick))
        assertFalse(vibrator.isVibrating)
        val settings = activity.getSharedPreferences("settings", Context.MODE_PRIVATE)
        // The defaults of true make these checks fail if the keys were never written.
        assertFalse(settings.getBoolean("clicker", true))
        assertFalse(settings.getBoolean("haptics", true))
        // The earlier strength choice is stored under its name.
        assertEquals("strong", settings.getString("hapticStrength", null))
    }
}
