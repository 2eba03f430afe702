/*
 * Tests the alarm screen's buttons. press builds AlarmActivity, runs AlarmActionHandler for one
 * button kind, and hands the started-service intent it produced to an AlarmService marked as
 * ringing. Snooze (kind 0) must set snoozeUntil nine minutes ahead, schedule the alarm there, show
 * notification 9998 and stop the ringing. Stop (kind 1) must remove the snooze and schedule the
 * next regular ring.
 */
package com.zalvimex.studio

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import org.robolectric.RuntimeEnvironment
import app.media.AlarmActionHandler
import app.media.AlarmScheduler
import app.media.nextScheduledTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlarmActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @After fun quiet() {
        // playingFlow is shared by every service instance, so it is reset to null so one test's
        // ringing state does not reach the next.
        AlarmService.playingFlow.value = null
    }

    /** Presses the alarm screen's button [kind] and hands the resulting command to a ringing service. */
    private fun press(kind: Int): AlarmService {
        val activity = Robolectric.buildActivity(AlarmActivity::class.java).setup().get()
        AlarmActionHandler(activity, kind).invoke()
        // The intent that the handler sent is taken from the application's started-service queue.
        val command = shadowOf(app).nextStartedService
        val service = Robolectric.buildService(AlarmService::class.java, command).create().get()
        // A timestamp in playingFlow makes the service ringing, so the command has something to
        // end. Both tests then expect null.
        AlarmService.playingFlow.value = System.currentTimeMillis()
        service.onStartCommand(command, 0, 1)
        return service
    }

    @Test fun snoozeRingsAgainNineMinutesOn() {
        val scheduler = AlarmScheduler(app, 0)
        // The alarm is enabled at hour 7 with a days value of 127, the same inputs
        // nextScheduledTime gets in the stop test.
        scheduler.prefs.edit().putBoolean("enabled", true).putInt("hour", 7).putInt("days", 127).commit()
        val before = System.currentTimeMillis()

        press(0)

        val until = scheduler.prefs.getLong("snoozeUntil", 0L)
        // Nine minutes is 540_000 ms. The 5 s upper margin allows for time passing during the
        // press.
        assertTrue(until - before in 540_000L..545_000L)
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        assertEquals(until, alarm.triggerAtTime)
        assertNull(AlarmService.playingFlow.value)
        val shown = app.getSystemService(NotificationManager::class.java)!!.activeNotifications.map { it.id }
        // The snooze shows a notification with id 9998.
        assertTrue(9998 in shown)
    }

    @Test fun stopClearsTheSnoozeAndKeepsTheNextRing() {
        val scheduler = AlarmScheduler(app, 0)
        scheduler.prefs.edit().putBoolean("enabled", true).putInt("hour", 7).putInt("days", 127)
            .putLong("snoozeUntil", System.currentTimeMillis() + 300_000L).commit()

        press(1)

        assertFalse(scheduler.prefs.contains("snoozeUntil"))
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        // After stop, the next alarm is the regular one from nextScheduledTime for 07:00, not the
        // snooze.
        assertEquals(nextScheduledTime(7, 0, 127, System.currentTimeMillis()), alarm.triggerAtTime)
        assertNull(AlarmService.playingFlow.value)
    }
}
