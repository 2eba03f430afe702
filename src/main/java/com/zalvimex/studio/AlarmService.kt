/*
 * Runs a foreground alarm ring driven by intent actions: "ring" starts it once, "snooze" and
 * "stop" end it, and any other action only stops an idle service. A ring raises the alarm stream
 * volume, takes transient audio focus, holds a partial wake lock, builds an ordered list of sound
 * URIs without duplicates and calls playStation(0). playStation plays one entry with ExoPlayer or
 * MediaPlayer and falls back to a ToneGenerator past the end of the list. The shared playingFlow
 * holds the ring start time and gates these steps, and stopPlayback undoes all of them.
 */
package com.zalvimex.studio

import app.media.AlarmHelper
import app.media.AlarmPlayerListener
import app.media.AlarmPreparedListener
import app.media.AlarmScheduler
import app.media.AlarmSoundErrorListener
import app.media.AlarmTaskRunnable
import app.media.AlarmTimeoutRunnable
import app.media.Localizer
import app.media.SoundStartRetry

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.media.ToneGenerator
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.format.DateFormat
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.app.SharedRunnable
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer

import java.util.Date

import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Rings the alarm: plays the chosen sound, then the device tones, then a beep,
 * and handles the snooze and stop actions of its notification.
 */
class AlarmService : Service() {
    /**
     * At most one of mediaPlayer and exoPlayer is in use, because playStation releases both before
     * it opens the next sound.
     */
    @JvmField var mediaPlayer: MediaPlayer? = null
    @JvmField var exoPlayer: ExoPlayer? = null
    /**
     * Created only once the sound list is used up, and left null if construction fails.
     * stopPlayback releases it.
     */
    @JvmField var toneGenerator: ToneGenerator? = null
    var wakeLock: PowerManager.WakeLock? = null
    var audioFocusRequest: AudioFocusRequest? = null
    /**
     * Alarm stream volume from before the ring changed it. It is set only after setStreamVolume
     * succeeds, and stopPlayback restores and clears it.
     */
    var savedVolume: Int? = null
    /**
     * Main-looper handler for every posted and delayed step. stopPlayback clears all of its
     * callbacks at once with removeCallbacksAndMessages(null).
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Volume given to each new player. onStartCommand resets it to 0.2 before each ring.
     */
    @JvmField var volume = 0.2f

    // Sounds tried in order, each with a label for the log.
    var sounds: List<Pair<Uri, String>> = emptyList()
    /**
     * beepRunnable is posted once the sound list is used up. ringtoneRunnable is posted at every
     * ring start.
     */
    val beepRunnable = AlarmTaskRunnable(0, this)
    val ringtoneRunnable = AlarmTaskRunnable(1, this)

    // Posted ten minutes after the ring starts.
    val timeoutRunnable = SharedRunnable(18, this)

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Tears down only while a ring is active, so destroying an idle service leaves playingFlow
     * untouched.
     */
    override fun onDestroy() {
        if (playingFlow.value != null) {
            stopPlayback()
        }
        super.onDestroy()
    }

    /**
     * Plays sounds[stationIndex]. The previous player is released first, so moving to another
     * station never leaves two players sounding. The playingFlow check comes after the release, so
     * a call arriving after stopPlayback only cleans up.
     */
    fun playStation(stationIndex: Int) {
        mediaPlayer?.release()
        mediaPlayer = null
        exoPlayer?.release()
        exoPlayer = null
        if (playingFlow.value == null) {
            return
        }

        // Past the last sound: fall back to a beep.
        if (stationIndex >= sounds.size) {
            // runCatching leaves toneGenerator null when the generator cannot be created.
            // beepRunnable is posted either way.
            toneGenerator = runCatching {
                ToneGenerator(AudioManager.STREAM_ALARM, 100)
            }.getOrNull()
            Log.w(TAG, "sounding: beep")
            handler.post(beepRunnable)
            return
        }

        // Remote sounds are played by ExoPlayer, the others by MediaPlayer.
        val (uri, source) = sounds[stationIndex]
        if (AlarmHelper.isRemoteSound(uri.toString())) {
            // A failure to create the player is logged and handed to a posted SoundStartRetry
            // instead of being thrown.
            val exo = runCatching { AlarmHelper.createAlarmPlayer(this@AlarmService) }
                    .onFailure { Log.w(TAG, "station $stationIndex cannot open: ${it.message}") }
                    .getOrNull()
            exoPlayer = exo
            if (exo == null) {
                handler.post(SoundStartRetry(this, stationIndex, 3))
                return
            }

            // There are two AlarmTimeoutRunnable instances for this player, told apart by their
            // last argument. The listener gets both, plus a shared BooleanRef, and the first is
            // also posted to run 15 s after play().
            val fallback = AlarmTimeoutRunnable(this, exo, stationIndex, 0)
            val timeout = AlarmTimeoutRunnable(this, exo, stationIndex, 1)
            val gave = Ref.BooleanRef()
            exo.addListener(AlarmPlayerListener(this, exo, timeout, gave, fallback, stationIndex))
            exo.volume = volume
            exo.setMediaItem(MediaItem.fromUri(uri))
            exo.prepare()
            exo.play()
            handler.postDelayed(fallback, 15_000)
            return
        }

        // The same retry object goes to the prepared listener, the error listener and the 6 s
        // timer, so all three refer to the single instance that the catch block removes from the
        // handler.
        val retryStart = SoundStartRetry(stationIndex, this)

        try {
            val player = MediaPlayer()
            mediaPlayer = player
            player.setAudioAttributes(
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM)
                                         .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                         .build()
            )
            player.setDataSource(this@AlarmService, uri)
            // Looping keeps a short sound repeating until stopPlayback or a move to another
            // station releases the player.
            player.isLooping = true
            player.setVolume(volume, volume)
            player.setOnPreparedListener(AlarmPreparedListener(this, retryStart, source, stationIndex))
            player.setOnErrorListener(AlarmSoundErrorListener(stationIndex, this, retryStart))

            // Gives the sound six seconds to start.
            player.prepareAsync()
            handler.postDelayed(retryStart, 6_000)
        } catch (e: Exception) {
            Log.w(TAG, "sound $stationIndex cannot open: ${e.message}")
            handler.removeCallbacks(retryStart)
            handler.post(SoundStartRetry(this, stationIndex, 2))
        }
    }

    /** Stops sound, vibration and wake lock, and restores the alarm volume and audio focus. */
    fun stopPlayback() {
        // playingFlow is cleared first, so playStation, if it is still called, only releases
        // players.
        playingFlow.value = null
        // Drops every pending retry, timeout, beep and ringtone post in one call.
        handler.removeCallbacksAndMessages(null)
        mediaPlayer?.run {
            // stop() can throw in some player states. runCatching lets release() still run.
            runCatching { stop() }
            release()
        }
        mediaPlayer = null
        exoPlayer?.run {
            runCatching { stop() }
            release()
        }
        exoPlayer = null
        toneGenerator?.release()
        toneGenerator = null
        getSystemService(Vibrator::class.java)?.cancel()

        getSystemService(AudioManager::class.java).let { audioManager ->
            savedVolume?.run {
                if (audioManager != null) {
                    runCatching { audioManager.setStreamVolume(AudioManager.STREAM_ALARM, this, 0) }
                }
            }
            savedVolume = null
            // On API 26 and later this abandons the exact request object built in onStartCommand.
            // Older versions use the deprecated call with a null listener, matching the null
            // listener passed when focus was requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioFocusRequest?.run { audioManager?.abandonAudioFocusRequest(this) }
            } else {
                @Suppress("DEPRECATION")
                audioManager?.abandonAudioFocus(null)
            }
            audioFocusRequest = null
        }
        // Removes the ongoing ring notification 9999 along with the foreground state. The snooze
        // notification 9998 is separate and survives this.
        stopForeground(STOP_FOREGROUND_REMOVE)
        // Checking isHeld avoids releasing a lock that its 11-minute timeout has already freed,
        // which would throw.
        wakeLock?.run { if (isHeld) release() }
        wakeLock = null
    }

    /**
     * Dispatches on the intent action. Only "ring" falls through to the ring setup below, and
     * every path returns START_NOT_STICKY, so the system does not recreate the service if it is
     * killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "stop" -> {
                // Runs the scheduler's clear-and-reschedule before tearing down, then ends the
                // service.
                AlarmScheduler.clearSnoozeAndReschedule(AlarmScheduler(this, 0))
                stopPlayback()
                stopSelf()
                return START_NOT_STICKY
            }

            "snooze" -> {
                val scheduler = AlarmScheduler(this, 0)
                val now = System.currentTimeMillis()
                // A snooze lasts 540 000 ms, or nine minutes. For example, a snooze pressed at
                // 07:00:00 stores 07:09:00 and shows that time in the notification.
                val until = now + 540_000L
                // commit() writes synchronously, so snoozeUntil is stored before
                // scheduleAlarm(now) is called.
                scheduler.getPrefs().edit().putLong("snoozeUntil", until).commit()
                scheduler.scheduleAlarm(now)
                stopPlayback()
                val snoozeTime = DateFormat.getTimeFormat(this@AlarmService).format(Date(until))

                // The Stop action of the snooze notification is a broadcast to
                // WakeAlarm.AlarmReceiver, because this service stops itself right after posting
                // it. Request code 7 differs from the codes 4, 5 and 6 used below.
                val stopBackup = PendingIntent.getBroadcast(
                        this, 7,
                        Intent(this, WakeAlarm.AlarmReceiver::class.java)
                                .setAction("com.zalvimex.studio.ALARM_STOP_BACKUP"),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // Notification 9998 stays ongoing and silent until the next ring cancels it during
                // setup.
                getSystemService(NotificationManager::class.java)?.run {
                    notify(
                            9998,
                            NotificationCompat.Builder(
                                    this@AlarmService,
                                    "alarm_ringing"
                            ).setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
                                    .setContentTitle(Localizer.localize("Sveglia posticipata", "Alarm snoozed", "Wekker gesluimerd"))
                                    .setContentText(
                                    Localizer.localize("Suona di nuovo alle", "Rings again at", "Gaat weer af om") +
                                    " " + snoozeTime
                            ).setSilent(true)
                                    .setOngoing(true)
                                    .addAction(0, Localizer.localize("Ferma", "Stop", "Stoppen"), stopBackup).build()
                    )
                }
                stopSelf()
                return START_NOT_STICKY
            }
            "ring" -> {}
            else -> {
                // A null or unknown action never starts a ring. It only stops the service when
                // nothing is ringing.
                if (playingFlow.value == null) {
                    stopSelf()
                }
                return START_NOT_STICKY
            }
        }

        val now = System.currentTimeMillis()
        val scheduler = AlarmScheduler(this, 0)
        // ringing supplies the volume, sound and vibrate settings used for this ring.
        val ringing = scheduler.loadSettings()

        // Full-screen and content intent for AlarmActivity. NO_USER_ACTION marks the launch as not
        // started by the user.
        val activityPending = PendingIntent.getActivity(
                this, 4,
                Intent(
                        this,
                        AlarmActivity::class.java
                ).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_USER_ACTION
                ), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // The Snooze and Stop actions send "snooze" and "stop" intents back to this service, with
        // request codes 5 and 6.
        val ongoingNotification = NotificationCompat.Builder(this, "alarm_ringing")
                .run {
                    setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
                    setPriority(NotificationCompat.PRIORITY_MAX)
                    setContentTitle(Localizer.localize("Sveglia", "Alarm", "Wekker"))
                    setContentText(
                            DateFormat.getTimeFormat(this@AlarmService).format(Date(now))
                    )
                    setCategory(NotificationCompat.CATEGORY_ALARM)
                    setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    setOnlyAlertOnce(true)
                    setOngoing(true)
                    setFullScreenIntent(activityPending, true)
                    setContentIntent(activityPending)
                    addAction(
                            0, Localizer.localize("Posticipa", "Snooze", "Sluimeren"),
                            PendingIntent.getService(
                                    this@AlarmService,
                                    5,
                                    Intent(
                                            this@AlarmService, AlarmService::class.java
                                    ).setAction("snooze"),
                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                    ).addAction(
                            0, Localizer.localize("Ferma", "Stop", "Stoppen"),
                            PendingIntent.getService(
                                    this@AlarmService,
                                    6,
                                    Intent(this@AlarmService, AlarmService::class.java).setAction("stop"),
                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                    )
                    build()
                }
        // The foreground start comes before the ringing check, so a repeated "ring" still
        // refreshes notification 9999. API 29 and later pass the media-playback service type.
        if (Build.VERSION.SDK_INT >= 34) {
            ServiceCompat.startForeground(
                    this@AlarmService, 9999, ongoingNotification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
            )
        } else if (Build.VERSION.SDK_INT >= 29) {
            ServiceCompat.startForeground(
                    this@AlarmService, 9999, ongoingNotification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
            )
        } else {
            startForeground(9999, ongoingNotification)
        }
        // A ring already in progress is not restarted: the first ring keeps its sounds, timers and
        // start time.
        if (playingFlow.value != null) {
            return START_NOT_STICKY
        }

        playingFlow.value = now

        // The scheduled time, if plausible, tells how late the alarm fired.
        val scheduled = scheduler.scheduledAt()
        // A scheduled time that is zero, negative or later than now is ignored. For example,
        // scheduled 07:00:00.000 with now at 07:00:02.500 logs a lateness of 2500 ms.
        val firedAt = scheduled.takeIf { it in 1L..now } ?: now
        scheduler.snooze(now)
        getSystemService(NotificationManager::class.java)?.cancel(9998)

        // The 11-minute timeout outlasts the 10-minute timeoutRunnable, so the lock is freed even
        // if stopPlayback is never reached.
        wakeLock = (getSystemService(POWER_SERVICE) as PowerManager).run {
            newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Stonepod:alarm")
        }.apply {
            acquire(11 * 60_000L)
        }
        val chosen = ringing.volume
        val audioManager = getSystemService(AudioManager::class.java)
        audioManager?.run {
            val max = getStreamMaxVolume(AudioManager.STREAM_ALARM)
            // Worked target values: max 7 with chosen 50 gives 7 * 50 / 100 = 3.5, rounded to 4.
            // Chosen 5 is clamped to 10, giving 0.7, rounded to 1. With chosen 0, current 2 and
            // max 7, the target is max(2, 4) = 4.
            val current = getStreamVolume(AudioManager.STREAM_ALARM)

            // Zero means no chosen volume: at least 60 % of the maximum.
            val target = if (chosen > 0) {
                (max * chosen.coerceIn(10, 100) / 100f).roundToInt().coerceIn(1, max)
            } else {
                // When no volume is chosen, a current volume already louder than 60 % of the
                // maximum is never lowered.
                maxOf(current, (max * 0.6f).toInt().coerceAtLeast(1))
            }
            // The volume is changed, and savedVolume recorded, only when it differs. If it already
            // matched, stopPlayback has nothing to restore.
            if (current != target) {
                runCatching {
                    setStreamVolume(
                            AudioManager.STREAM_ALARM, target,
                            0
                    )
                    savedVolume = current
                }.onFailure { Log.w(TAG, "cannot set the alarm volume: ${it.message}") }
            }
            Log.i(
                    TAG,
                    "alarm volume $target of $max" + if (chosen > 0) " (chosen $chosen %)" else ""
            )
        }
        val focusAudioManager = getSystemService(AudioManager::class.java)
        focusAudioManager?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Requests transient gain with alarm usage. The request object is kept so
                // stopPlayback can abandon that same request.
                audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                        .setAudioAttributes(
                                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM)
                                        .build()
                        ).build().also { requestAudioFocus(it) }
            } else {
                @Suppress("DEPRECATION")
                requestAudioFocus(
                        null, AudioManager.STREAM_ALARM,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                )
            }
        }

        // The chosen sound first, then the device tones, without duplicates.
        sounds = buildList<Pair<Uri, String>> {
            if (ringing.sound.isNotEmpty()) {
                add(Uri.parse(ringing.sound) to "chosen")
            }
            for (kind in intArrayOf(
                    RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_RINGTONE,
                    RingtoneManager.TYPE_NOTIFICATION
            )) {
                // Each default lookup is guarded, so a lookup that fails or returns null for a
                // type is skipped.
                runCatching { RingtoneManager.getActualDefaultRingtoneUri(this@AlarmService, kind) }
                        .getOrNull()?.let { add(it to "tone") }
            }
            // The generic alarm default is always appended, so the list is never empty. distinctBy
            // keeps the first occurrence, so a chosen URI that is also a device tone keeps its
            // "chosen" label and its first place.
            add(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM) to "tone")
        }.distinctBy { (u, _) -> u }
        // Reset before playStation(0) so that every ring starts at the same player volume.
        volume = 0.2f
        playStation(0)
        val vibrate = ringing.vibrate
        if (vibrate) {
            getSystemService(Vibrator::class.java)?.run {
                // The pattern is no delay, 800 ms on, 700 ms off. Repeat index 0 loops the whole
                // pattern until stopPlayback cancels the vibrator.
                val pattern = longArrayOf(0L, 800L, 700L)
                val attributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM)
                        .build()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.vibrate(VibrationEffect.createWaveform(pattern, 0), attributes)
                } else {
                    @Suppress("DEPRECATION")
                    this.vibrate(pattern, 0, attributes)
                }
            }
        }

        // ringtoneRunnable runs right away and timeoutRunnable after 10 minutes. stopPlayback
        // removes both if they are still pending.
        handler.post(ringtoneRunnable)
        handler.postDelayed(timeoutRunnable, 10 * 60_000L)
        Log.i(
                TAG, "ringing (late ${now - firedAt} ms), sounds: " +
                    sounds.map { (_, s) -> s }
        )
        return START_NOT_STICKY
    }

    companion object {
        private const val TAG = "WakeAlarm"

        /** Start time of the current ring, or null when the alarm is not ringing. */
        @JvmField
        val playingFlow = MutableStateFlow<Long?>(null)

        /**
         * Read-only view of playingFlow for observers outside the service.
         */
        @JvmField
        val ringingState: StateFlow<Long?> = playingFlow

        /** Moves on to the next sound, unless [player] has already been replaced. */
        @JvmStatic
        fun advanceStation(service: AlarmService, player: ExoPlayer, index: Int, source: String) {
            // The identity check drops late callbacks from a replaced player. For example, a
            // listener of station 1 firing after station 2 has started finds a different exoPlayer
            // and does nothing.
            if(service.exoPlayer !== player) return
            Log.w(TAG, "station $index $source: next")
            service.playStation(index + 1)
        }
    }
}
