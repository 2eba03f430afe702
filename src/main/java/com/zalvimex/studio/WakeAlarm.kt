package com.zalvimex.studio

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.media.AlarmHelper
import app.media.AlarmScheduler

/** The wake alarm's broadcasts. */
object WakeAlarm {
    /**
     * WAKE_ALARM rings, if the alarm is still on or a snooze is pending; ALARM_STOP_BACKUP (the Stop of
     * the snoozed and backup notifications) drops the snooze, schedules the next ring and clears those notifications.
     */
    class AlarmReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val scheduler = AlarmScheduler(context, 0)
            when (intent.action) {
                "com.zalvimex.studio.WAKE_ALARM" ->
                    if (scheduler.prefs.getBoolean("enabled", false) || scheduler.prefs.contains("snoozeUntil")) {
                        AlarmHelper.startRingingOrNotify(context)
                    }
                "com.zalvimex.studio.ALARM_STOP_BACKUP" -> {
                    AlarmScheduler.clearSnoozeAndReschedule(scheduler)
                    context.getSystemService(NotificationManager::class.java)?.run {
                        cancel(9999)
                        cancel(9998)
                    }
                }
            }
        }
    }
}
