/*
 * Applies an alarm choice by first stopping current media. It then saves or cancels the alarm
 * through model.alarms and reports the change with sendEvent. Afterwards it shows the next alarm
 * time as the page title for a few seconds. When scheduleAlarm returns false on Android 12 or
 * later, the system page for exact-alarm permission is opened.
 */
package app.media

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.zalvimex.studio.MainActivity
import org.json.JSONObject

/**
 * Applica le impostazioni della sveglia scelte nella pagina Sveglia, invia
 * l'evento corrispondente e aggiorna il titolo della pagina con il nuovo stato.
 */
class AlarmController(private val activity: MainActivity) {

    fun applyAlarm(enabled: Boolean, hour: Int, minute: Int, mask: Int, vibrate: Boolean) {
        activity.releaseMedia()
        activity.setKeepAwake(false)
        val playback = activity.getNowPlayingInfo()
        // The now-playing URI becomes the alarm sound unless it is the system default alarm URI.
        // In that case both the sound and its name are stored as empty strings.
        val alarmSound = playback.first.takeIf { it != Settings.System.DEFAULT_ALARM_ALERT_URI.toString() }.orEmpty()
        val alarmName = if (alarmSound.isEmpty()) "" else activity.getNowPlayingInfo().second
        activity.showNowPlaying.value = false
        val model = activity.studioModel
        val song = alarmSound
        val title = alarmName
        val actions = model.context
        val volume = if (activity.hasSavedVolume) activity.volumeLevel.value.toInt() else 0
        val controller = model.alarms
        if (!enabled) {
            controller.cancelAlarm()
            model.sendEvent("alarmCancelled", JSONObject())
        } else {
            val exactScheduled = controller.run {
                if (!enabled) { cancelAlarm(); return@run true }
                // The day mask keeps only its low seven bits (0xFF becomes 0x7F), volume is
                // clamped to 0..100 and any snooze is dropped. commit writes synchronously before
                // scheduleAlarm runs, and the Boolean that scheduleAlarm returns decides below
                // whether the permission page opens.
                prefs.edit().putBoolean("enabled", true).putBoolean("chosen", true).putInt("hour", hour).putInt("minute", minute).putInt("days", mask and 0x7f).putString("sound", song).putString("soundName", title).putBoolean("vibrate", vibrate).putInt("volume", volume.coerceIn(0, 100)).remove("snoozeUntil").commit()
                scheduleAlarm(System.currentTimeMillis())
            }
            model.callback?.invoke()
            // Senza il permesso delle sveglie esatte apre la pagina di sistema
            // per concederlo.
            if (!exactScheduled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                runCatching {
                    actions.startActivity(Intent(
                        Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                        Uri.parse("package:${actions.packageName}"),
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
            model.sendEvent("alarmSet", JSONObject().put("hour", hour).put("minute", minute).put("days", mask))
        }
        model.playFeedback("select")
        // The navigation bar is hidden while an alarm is on and shown when it is off.
        activity.setNavVisible(!enabled)
        // Titolo della pagina: l'ora della prossima sveglia, oppure sveglia spenta.
        val nextAlarm = model.alarms.getNextAlarmTime()
        val status = if (nextAlarm > 0) {
            Localizer.localized("Sveglia", "Alarm", "Wekker") + " " +
                IpodWebBridge.formatTimestamp(model, nextAlarm)
        } else {
            Localizer.localized("Sveglia spenta", "Alarm off", "Wekker uit")
        }
        activity.setPageTitle(status)
        // Dopo 3,5 s ripristina il titolo, se nel frattempo non è cambiato.
        val settled = ++activity.lastRotation
        activity.window.decorView.postDelayed({
            if (activity.lastRotation == settled &&
                activity.activePage.value == IpodPage.ALARM) {
                activity.refreshPageTitle()
            }
        }, 3_500)
    }
}
