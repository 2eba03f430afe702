/*
 * Checks the alarm scheduler against fixed clock times under Robolectric. From a Wednesday morning
 * past the set time, weekday settings stored in its preferences must schedule an alarm for
 * Thursday at 07:30 that fires the wake-alarm broadcast. The next-time helper must also move a
 * weekend alarm from Friday night to Saturday.
 */
package app.media

import android.app.AlarmManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.zalvimex.studio.WakeAlarm
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
class AlarmSchedulerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test fun pageSettingsScheduleTheNextWeekdayRing() {
        // A Wednesday 08:00; the page sets 07:30 Monday to Friday.
        val now = Calendar.getInstance().apply { set(2026, Calendar.JANUARY, 7, 8, 0, 0); set(Calendar.MILLISECOND, 0) }
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val scheduler = AlarmScheduler(context, 0)
        // days is a bit set: 31 sets the five lowest bits, which this test uses for Monday to
        // Friday, while the weekend test uses 96, the next two bits.
        scheduler.prefs.edit().putBoolean("enabled", true).putBoolean("chosen", true)
            .putInt("hour", 7).putInt("minute", 30).putInt("days", 31).commit()

        assertTrue(scheduler.scheduleAlarm(now.timeInMillis))

        // At 08:00 the Wednesday's 07:30 has already passed, so the next ring is one day later,
        // Thursday at 07:30; seconds and milliseconds stay zero from now.
        val expected = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 7); set(Calendar.MINUTE, 30) }
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        assertEquals(expected.timeInMillis, alarm.triggerAtTime)
        val fired = shadowOf(alarm.operation).savedIntent
        assertEquals("com.zalvimex.studio.WAKE_ALARM", fired.action)
        assertEquals(WakeAlarm.AlarmReceiver::class.java.name, fired.component?.className)
        assertEquals(expected.timeInMillis, scheduler.nextAlarmAt())
    }

    @Test fun weekendAlarmSkipsToSaturday() {
        // Friday 23:00 with Saturday and Sunday (96) at 09:15 rings on Saturday.
        val now = Calendar.getInstance().apply { set(2026, Calendar.JANUARY, 9, 23, 0, 0); set(Calendar.MILLISECOND, 0) }
        val at = nextScheduledTime(9, 15, 96, now.timeInMillis)
        val ring = Calendar.getInstance().apply { timeInMillis = at }
        assertEquals(Calendar.SATURDAY, ring.get(Calendar.DAY_OF_WEEK))
        assertEquals(9, ring.get(Calendar.HOUR_OF_DAY))
    }
}
