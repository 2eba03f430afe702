/*
 * Schedules a wake alarm through AlarmManager and keeps its settings in a SharedPreferences store
 * that is opened on the first read of prefs. For any kind other than 1, the constructor binds the
 * application context, sets up two notification channels on Android O and later, and runs a
 * one-time cleanup. scheduleAlarm reads loadSettings and any pending snooze, stores the trigger
 * time under "at", and uses setAlarmClock when exact alarms are allowed, otherwise a ten-minute
 * window. Every broadcast PendingIntent built here uses request code 0 and the same receiver and
 * action, so scheduling replaces the earlier alarm and cancelling finds it.
 */
package app.media

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import androidx.core.content.edit
import com.zalvimex.studio.MainActivity
import com.zalvimex.studio.WakeAlarm.AlarmReceiver
import org.json.JSONException
import org.json.JSONObject

/**
 * The wake alarm: schedules the next trigger with the system AlarmManager and keeps the alarm
 * settings. With [kind] 1 it only holds the context and a lazily opened settings store.
 */
class AlarmScheduler(context: Context, kind: Int) {
    /**
     * With kind 1 this is the context as passed; otherwise it is the application context, or the
     * given context when that is null.
     */
    val context: Context

    /**
     * Nothing is opened until prefs is first read, and prefs casts whatever this yields to
     * SharedPreferences.
     */
    val prefsLazy: Lazy<*>

    /** Alarm settings. */
    val prefs: SharedPreferences
        get() = prefsLazy.value as SharedPreferences

    /**
     * Kind 1 skips both the channel setup and the cleanup below.
     */
    init {
        when (kind) {
            1 -> {
                this.context = context
                prefsLazy = lazy(coil.decode.ValueMaker(5, this))
            }
            else -> {
                val appContext = context.applicationContext ?: context
                this.context = appContext
                // This must be assigned before the cleanup reads prefs. The lambda captures the
                // constructor's context, not appContext, and opens the private store "wakeAlarm".
                prefsLazy = lazy { context.getSharedPreferences("wakeAlarm", Context.MODE_PRIVATE) }
                // Main alarm channel and a backup channel with the default alarm sound.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // If the service is unavailable, no channels are created and construction
                    // continues.
                    val manager = appContext.getSystemService(NotificationManager::class.java)
                    if (manager != null) {
                        androidx.media3.common.util.c_2.s()
                        val channel = okio.a_2.C(localized("Sveglia", "Alarm", "Wekker"))
                        okio.a_2.A(channel)
                        ChannelCompat.configureMain(channel)
                        ChannelCompat.prepareChannel(channel)
                        ChannelCompat.finishChannel(channel)
                        androidx.media3.common.util.c_2.w(manager, channel)
                        // The backup channel gets the default alarm ringtone, tagged with alarm
                        // usage and sonification content type.
                        val defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                        androidx.media3.common.util.c_2.s()
                        val backupChannel = okio.a_2.D(
                            localized("Sveglia (riserva)", "Alarm (backup)", "Wekker (reserve)"),
                        )
                        ChannelCompat.setSound(
                            backupChannel,
                            defaultUri,
                            AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_ALARM)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build(),
                        )
                        ChannelCompat.configureBackup(backupChannel)
                        ChannelCompat.prepareChannel(backupChannel)
                        ChannelCompat.finishChannel(backupChannel)
                        androidx.media3.common.util.c_2.w(manager, backupChannel)
                        ChannelCompat.afterChannelsCreated(manager)
                    }
                }
                // One-time cleanup: an alarm left enabled without being chosen is cancelled.
                if (!prefs.getBoolean("checkedUnchosen", false)) {
                    if (prefs.getBoolean("enabled", false) && !prefs.getBoolean("chosen", false)) {
                        cancelAlarm()
                    }
                    // The flag is written even when nothing was cancelled, so later constructions
                    // skip the check.
                    prefs.edit { putBoolean("checkedUnchosen", true) }
                }
            }
        }
    }

    /** True if Android allows scheduling exact alarms. */
    fun canScheduleExact(): Boolean =
        Build.VERSION.SDK_INT < 31 ||
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).canScheduleExactAlarms()

    /** Cancel a scheduled/snoozed trigger and forget it. */
    fun cancelAlarm() {
        // The commit is synchronous, so the cleared keys are stored before the system alarm is
        // cancelled. Afterwards isAlarmSet is false and nextAlarmAt returns 0.
        prefs.edit(commit = true) {
            putBoolean("enabled", false).putBoolean("chosen", false).remove("snoozeUntil").remove("at")
        }
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The intent must match scheduleAlarm's in request code, component and action, or cancel
        // would not find it.
        val pending = PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, AlarmReceiver::class.java).setAction("com.zalvimex.studio.WAKE_ALARM"),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        am.cancel(pending)
    }

    /**
     * If nothing is stored, the settings are off, 07:00, days 0, empty sound fields, vibrate on
     * and volume 0.
     */
    fun loadSettings(): AlarmConfig =
        AlarmConfig(
            on = prefs.getBoolean("enabled", false),
            hour = prefs.getInt("hour", 7),
            minute = prefs.getInt("minute", 0),
            days = prefs.getInt("days", 0),
            sound = prefs.getString("sound", "").orEmpty(),
            soundName = prefs.getString("soundName", "").orEmpty(),
            vibrate = prefs.getBoolean("vibrate", true),
            volume = prefs.getInt("volume", 0),
        )

    /**
     * Clears any snooze; a repeating alarm is rescheduled from a minute after [nowMs],
     * a one-shot alarm is switched off.
     */
    fun snooze(nowMs: Long) {
        val settings = loadSettings()
        prefs.edit(commit = true) { remove("snoozeUntil") }
        // Non-zero days means the alarm repeats. For example, nowMs = 1_000_000 reschedules with
        // base 1_060_000. The snooze was already removed, so the regular time is computed.
        if (settings.on && settings.days != 0) {
            scheduleAlarm(nowMs + 60000L)
            return
        }
        // A one-shot or disabled alarm is switched off here, but the system alarm is not
        // cancelled.
        prefs.edit(commit = true) { putBoolean("enabled", false).remove("at") }
    }

    /** True if the alarm is on or a snooze is still pending. */
    fun isAlarmSet(): Boolean =
        prefs.getBoolean("enabled", false) || prefs.getLong("snoozeUntil", 0L) > System.currentTimeMillis()

    /** The scheduled trigger time, or 0 when nothing is set. */
    fun nextAlarmAt(): Long {
        // A stale "at" is hidden. If the alarm is disabled and the snooze is in the past, the
        // result is 0 even though "at" is still stored.
        if (isAlarmSet()) {
            return prefs.getLong("at", 0L)
        }
        return 0L
    }

    @Throws(JSONException::class)
    fun sendEngravingText(webView: EmbeddedWebView?) {
        // JSONObject escapes the engraving text, so the script receives a valid object literal
        // such as {"text":"..."}. A null webView does nothing.
        val js = JSONObject()
            .put("text", prefs.getString("engraving_text", "") ?: "")
            .toString()
        webView?.runJavascript("window.ipodOS && window.ipodOS.setEngraving($js)")
    }

    /** @return true if an exact alarm was scheduled or nothing had to be scheduled. */
    fun scheduleAlarm(baseMs: Long): Boolean {
        val settings = loadSettings()
        // A snooze counts only when it is strictly later than baseMs; a value equal to or before
        // it is ignored.
        val snoozeUntil = prefs.getLong("snoozeUntil", 0L).takeIf { it > baseMs }
        // When there is nothing to fire, any pending alarm is cancelled and the call still reports
        // success.
        if (!settings.on && snoozeUntil == null) {
            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val pending = PendingIntent.getBroadcast(
                context,
                0,
                Intent(context, AlarmReceiver::class.java).setAction("com.zalvimex.studio.WAKE_ALARM"),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
            am.cancel(pending)
            return true
        }
        // A pending snooze takes priority over the regular hour, minute and days.
        val at = snoozeUntil ?: nextScheduledTime(settings.hour, settings.minute, settings.days, baseMs)
        // The time is stored before scheduling, so nextAlarmAt reports it on both the exact path
        // and the fallback path.
        prefs.edit(commit = true) { putLong("at", at) }
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pending = PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, AlarmReceiver::class.java).setAction("com.zalvimex.studio.WAKE_ALARM"),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        if (canScheduleExact()) {
            val launch = Intent(context, MainActivity::class.java)
                .putExtra("openAlarm", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Request code 1 keeps this activity intent separate from the broadcast intent that
            // uses 0. It opens MainActivity with the openAlarm extra.
            val show = PendingIntent.getActivity(
                context,
                1,
                launch,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
            // A SecurityException here falls through to the inexact path below.
            try {
                am.setAlarmClock(AlarmManager.AlarmClockInfo(at, show), pending)
                return true
            } catch (_: SecurityException) {
            }
        }
        // The window is 600000 ms, so the alarm fires between at and ten minutes later. Returning
        // false tells the caller the alarm is not exact.
        am.setWindow(AlarmManager.RTC_WAKEUP, at, 10 * 60000L, pending)
        return false
    }

    companion object {
        /** Drops any snooze and schedules the alarm again from now. */
        @JvmStatic
        fun clearSnoozeAndReschedule(scheduler: AlarmScheduler) {
            val now = System.currentTimeMillis()
            // The snooze is removed first so scheduleAlarm computes the regular time from now.
            scheduler.prefs.edit(commit = true) { remove("snoozeUntil") }
            scheduler.scheduleAlarm(now)
        }
    }
}
