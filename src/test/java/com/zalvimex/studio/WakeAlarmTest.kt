/*
 * Checks both answers of the wake alarm receiver to its broadcast. With the alarm enabled in
 * AlarmScheduler's preferences, the receiver starts AlarmService with the ring action, and the
 * service plays in the foreground. With the alarm cancelled, nothing is started and no
 * notification is posted. AlarmService.playingFlow is static and shared, so it is reset after each
 * test.
 */
package com.zalvimex.studio

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import app.media.AlarmScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WakeAlarmTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @After fun quiet() {
        AlarmService.playingFlow.value = null
    }

    @Test fun wakeBroadcastRingsThroughTheService() {
        // commit() writes at once, so the receiver reads the stored values.
        AlarmScheduler(app, 0).prefs.edit().putBoolean("enabled", true).putInt("days", 127).commit()

        WakeAlarm.AlarmReceiver().onReceive(app, Intent("com.zalvimex.studio.WAKE_ALARM"))

        val started = shadowOf(app).nextStartedService
        assertEquals("ring", started.action)
        assertEquals(AlarmService::class.java.name, started.component?.className)
        // The intent the receiver built is passed to the service, so startCommand sees the ring
        // action.
        val service = Robolectric.buildService(AlarmService::class.java, started).create().startCommand(0, 1).get()
        assertNotNull(AlarmService.playingFlow.value)
        // The ringing service must run in the foreground under notification id 9999.
        assertEquals(9999, shadowOf(service).lastForegroundNotificationId)
        service.stopPlayback()
    }

    @Test fun wakeBroadcastIsIgnoredOnceTheAlarmIsCancelled() {
        AlarmScheduler(app, 0).cancelAlarm()

        WakeAlarm.AlarmReceiver().onReceive(app, Intent("com.zalvimex.studio.WAKE_ALARM"))

        assertNull(shadowOf(app).nextStartedService)
        // No notification was posted either.
        assertNull(app.getSystemService(NotificationManager::class.java)!!.activeNotifications.firstOrNull())
    }
}
