/*
 * Static helpers for an alarm: telling remote sounds from local ones, starting the ringing service
 * with a fallback notification, sending actions to that service, and building an ExoPlayer for
 * alarm playback. The fallback runs only when the start call in startRingingOrNotify throws. It
 * then passes the current time to AlarmScheduler.snooze and posts an insistent alarm notification.
 * Tapping it, swiping it away or pressing Stop all fire the same broadcast to
 * WakeAlarm.AlarmReceiver. @JvmStatic lets Java callers reach each method without going through
 * INSTANCE.
 */
package app.media

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.RingtoneManager
import android.text.format.DateFormat
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.zalvimex.studio.AlarmService
import com.zalvimex.studio.WakeAlarm
import java.util.Date

object AlarmHelper {

    /** A sound is remote when it is an http or https address. */
    @JvmStatic
    fun isRemoteSound(sound: String) =
        sound.startsWith("http://") || sound.startsWith("https://")

    /**
     * Start the ringing service, and if the system refuses it, post a backup
     * notification with a Stop action instead.
     */
    @JvmStatic
    fun startRingingOrNotify(ctx: Context) {
        // Any Exception from the start call, not only a refusal, sends control to the fallback
        // below.
        try {
            android.support.v4.media.b_2.g0(ctx, Intent(ctx, AlarmService::class.java).setAction("ring"))
        } catch (e: Exception) {
            Log.e("WakeAlarm", "service refused, backup notification", e)
            AlarmScheduler(ctx, 0).snooze(System.currentTimeMillis())
            // Request code 3 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls.
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
            val stop = PendingIntent.getBroadcast(
                ctx, 3,
                Intent(ctx, WakeAlarm.AlarmReceiver::class.java).setAction("com.zalvimex.studio.ALARM_STOP_BACKUP"),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            // On Android 8 and later, the settings of the alarm_missed channel decide importance
            // and sound, not setPriority or setSound.
            val n = NotificationCompat.Builder(ctx, "alarm_missed")
                .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
                .setContentTitle(t("Sveglia", "Alarm", "Wekker"))
                .setContentText(DateFormat.getTimeFormat(ctx).format(Date()))
                .setCategory(Notification.CATEGORY_ALARM)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM), AudioManager.STREAM_ALARM)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setDeleteIntent(stop)
                .setContentIntent(stop)
                .addAction(0, t("Ferma", "Stop", "Stoppen"), stop)
                .build()
            // FLAG_INSISTENT repeats the sound until the notification is cancelled or the shade is
            // opened. The fixed id 9999 makes a second fallback replace the first.
            n.flags = n.flags or Notification.FLAG_INSISTENT
            (ctx.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)
                ?.notify(9999, n)
        }
    }

    /** Hand an action to the ringing service, logging when it cannot be reached. */
    @JvmStatic
    fun sendServiceAction(ctx: Context, action: String) {
        // startService can throw, for example IllegalStateException while the app is in the
        // background on Android 8 and later. runCatching turns that into a log line instead of a
        // crash.
        runCatching {
            ctx.startService(
                Intent(ctx, AlarmService::class.java).setAction(action)
            )
        }.exceptionOrNull()?.let {
            Log.e("WakeAlarm", "cannot reach the ringing service", it)
        }
    }

    /** Player for the alarm sound; remote sounds are streamed over HTTP. */
    @JvmStatic
    fun createAlarmPlayer(ctx: Context): ExoPlayer =
        ExoPlayer.Builder(ctx)
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(
                    DefaultHttpDataSource.Factory()
                        .setAllowCrossProtocolRedirects(true)
                        .setConnectTimeoutMs(10_000)
                        .setReadTimeoutMs(10_000)
                )
            )
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(C.USAGE_ALARM)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .build(),
                false // the player does not manage audio focus itself
            )
            .setWakeMode(C.WAKE_MODE_NETWORK)
            .build()
}
