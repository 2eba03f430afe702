/*
 * Each test gets its own MainActivity and bridge, built when JUnit creates the test instance. The
 * command helper wraps a JSON fragment in a command envelope, posts it and waits for the named
 * event script, and event then cuts the JSON object out of that script. Assertions check either
 * the event's data or what the command left in shared preferences, the model or the activity.
 */
package com.zalvimex.studio

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.BatteryManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The page's small commands, posted to the bridge of the started activity, answer as page events. */
@RunWith(RobolectricTestRunner::class)
class PageUtilitiesTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val web = shadowOf(activity.webView)
    private val bridge = web.getJavascriptInterface("Android") as Bridge

    /** The event script the command answers with, among the scripts run meanwhile. */
    private fun command(json: String, event: String = ""): String? {
        bridge.postMessage("{\"type\":\"command\",$json}")
        return pageScripts(activity) { s -> s.any { it.contains("event('$event',") } }.lastOrNull { it.contains("event('$event',") }
    }

    /** The event's data, from `window.ipodOS.event('name',{...})`. */
    private fun event(script: String, name: String): JSONObject =
        JSONObject(script.substringAfter("event('$name',").substringBefore(") : "))

    @Test
    fun batteryAndQuizAnswerTheirEvents() {
        // A level of 45 on a scale of 50 reaches the page as 45 / 50 = 0.9.
        activity.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50)
            .putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING))
        val battery = event(command("\"kind\":\"battery\"", "battery")!!, "battery")
        assertEquals(0.9, battery.getDouble("level"), 1e-9)
        assertTrue(battery.getBoolean("charging"))
        assertEquals(3, event(command("\"kind\":\"quiz\"", "quiz")!!, "quiz").getJSONArray("questions").length())
    }

    @Test
    fun aToggleIsStoredOnlyWithItsNameAndValue() {
        val settings = activity.getSharedPreferences("settings", Context.MODE_PRIVATE)
        command("\"kind\":\"toggle\",\"name\":\"haptics\",\"on\":false")
        assertEquals(false, settings.getBoolean("haptics", true))
        assertEquals(false, activity.studioModel.hapticsSettings.enabled)
        // Without an on value, the clicker toggle writes nothing.
        command("\"kind\":\"toggle\",\"name\":\"clicker\"")
        assertEquals(false, settings.contains("clicker"))
    }

    @Test
    fun theThemeIsSavedAndSentBack() {
        val sent = event(command("\"kind\":\"theme\",\"theme\":\"red\"", "theme")!!, "theme")
        assertEquals("red", sent.getString("theme"))
        assertEquals("red", activity.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE).getString("theme", null))
    }

    @Test
    fun freeRotationLetsTheScreenTurn() {
        bridge.postMessage("{\"type\":\"command\",\"kind\":\"rotation\",\"free\":true}")
        ShadowLooper.idleMainLooper()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_USER, activity.requestedOrientation)
        bridge.postMessage("{\"type\":\"command\",\"kind\":\"rotation\",\"free\":false}")
        ShadowLooper.idleMainLooper()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)
    }

    /** Turned, the activity keeps its page, covered by the copy taken as the turn began until the page has settled (1.5 s at most). */
    @Test
    fun aTurnIsCoveredByTheCopyTakenAsItBegan() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val turned = controller.get()
        // A snapshot is set in advance so the cover has a picture to show.
        turned.snapshotBitmap = android.graphics.Bitmap.createBitmap(4, 8, android.graphics.Bitmap.Config.ARGB_8888)
        controller.configurationChange(android.content.res.Configuration(turned.resources.configuration).apply { orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE })
        // Getting the same instance back after configurationChange means the activity handles the
        // turn itself rather than being recreated.
        assertTrue(controller.get() === turned)
        val cover = turned.rotationCover!!
        assertTrue(cover.parent === turned.containerView)
        // Two seconds of looper time pass the 1.5 s limit, so the cover must be gone by now.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(turned.rotationCover == null && cover.parent == null)
    }
}
