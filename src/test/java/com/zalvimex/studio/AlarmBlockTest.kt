/*
 * Drives the alarm block through the page bridge in a Robolectric activity. A "command" message of
 * kind "alarm" leads MainActivity to publish the block in alarmPanel once the main looper has run.
 * The tests then set the block's state fields and invoke the ✓ action directly. Results are read
 * where the save reaches: the "wakeAlarm" shared preferences, the shadow AlarmManager's next
 * scheduled alarm, and the scripts sent to the page. The second test fills a fake media store with
 * one song so the song list has exactly one row to pick.
 */
package com.zalvimex.studio

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import java.util.concurrent.TimeUnit
import androidx.compose.material3.ExperimentalMaterial3Api
import app.media.ClickAction
import app.media.FakeMediaStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowLooper

/** The page's Alarm opens the alarm block; its ✓ sets 07:30 on weekdays, and with the switch off cancels it. */
@RunWith(RobolectricTestRunner::class)
class AlarmBlockTest {
    @OptIn(ExperimentalMaterial3Api::class)
    @Test
    fun theBlockSetsAWeekdayAlarmAndSwitchedOffCancelsIt() {
        // Exact-alarm permission is granted before the activity is built, so the save runs with
        // exact scheduling allowed.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        bridge.postMessage("{\"type\":\"command\",\"kind\":\"alarm\"}")
        // Idling runs the queued handling of the bridge message, so alarmPanel is set before the
        // !! below reads it.
        ShadowLooper.idleMainLooper()
        val block = activity.alarmPanel.value!!

        block.clock.hour = 7
        block.clock.minute = 30
        block.alarmOn.value = true
        // The value 31 is stored unchanged and checked against the "days" preference below.
        block.repeatDays.value = 31
        // The block's ✓, as its button holds it.
        val save = ClickAction(block.controller, block.clock, block.alarmOn, block.repeatDays, block.vibration, 0)
        save()
        val prefs = activity.getSharedPreferences("wakeAlarm", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("enabled", false))
        // Hour, minute and days are compared as one list, so a mismatch shows all three; the 0
        // defaults make a missing key fail.
        assertEquals(listOf(7, 30, 31), listOf(prefs.getInt("hour", 0), prefs.getInt("minute", 0), prefs.getInt("days", 0)))
        val alarms = shadowOf(activity.getSystemService(AlarmManager::class.java))
        assertNotNull(alarms.peekNextScheduledAlarm())
        // pageScripts takes a condition on the scripts sent to the page and returns them; the
        // condition looks for "alarmSet", then one script must carry "hour":7.
        assertTrue(pageScripts(activity) { s -> s.any { it.contains("alarmSet") } }.any { it.contains("\"hour\":7") })

        block.alarmOn.value = false
        // The same action object is invoked again; it holds the same state fields, so only the
        // switch differs from the first save.
        save()
        // The default is true here, so a missing key fails rather than passes.
        assertFalse(prefs.getBoolean("enabled", true))
        assertNull(alarms.peekNextScheduledAlarm())
        assertTrue(pageScripts(activity) { s -> s.any { it.contains("alarmCancelled") } }.any { it.contains("alarmCancelled") })
    }

    /** The sound's "Song" lists the phone's songs; the one tapped is the sound the ✓ saves. */
    @OptIn(ExperimentalMaterial3Api::class)
    @Test
    fun theSongListMakesThePickedSongTheAlarmSound() {
        // Registers the fake provider under the "media" authority; its rows are shared between
        // tests, hence cleared before the one song is added.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        FakeMediaStore.rows.clear()
        FakeMediaStore.rows += FakeMediaStore.song(7, "Morning", "Ann", "Sun", 200_000)
        // Audio read permission is granted before the activity exists, so the song list can query
        // the store.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_AUDIO")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        bridge.postMessage("{\"type\":\"command\",\"kind\":\"alarm\"}")
        ShadowLooper.idleMainLooper()
        val block = activity.alarmPanel.value!!

        // Opening the song list; songs stays null until the list has loaded.
        block.picker.value = "song"
        // Frames come on the main looper's clock: it runs until the list has read the phone's songs.
        repeat(100) { if (block.songs.value == null) { shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS); Thread.sleep(10) } }
        // single() fails unless exactly the one fake song was loaded.
        val song = block.songs.value!!.single()
        assertEquals("Morning", song.title)
        block.pickSong(song)
        // Picking a song also closes the picker.
        assertNull(block.picker.value)
        block.alarmOn.value = true
        // The ✓ is built and invoked in one expression; the saved "sound" must be the song's url
        // and "soundName" its title.
        ClickAction(block.controller, block.clock, block.alarmOn, block.repeatDays, block.vibration, 0)()
        val prefs = activity.getSharedPreferences("wakeAlarm", Context.MODE_PRIVATE)
        assertEquals(listOf(song.url, "Morning"), listOf(prefs.getString("sound", null), prefs.getString("soundName", null)))
    }
}
