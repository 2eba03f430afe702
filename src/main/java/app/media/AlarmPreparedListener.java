/*
 * Starts an alarm sound once its MediaPlayer has finished preparing and cancels the
 * SoundStartRetry that would otherwise move the service on to the next sound.
 */
package app.media;

import android.media.MediaPlayer;
import android.util.Log;

import com.zalvimex.studio.AlarmService;

public final class AlarmPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int index;
    public final SoundStartRetry retry;
    public final AlarmService service;
    public final String soundName;

    public AlarmPreparedListener(AlarmService alarmService, SoundStartRetry soundStartRetry, String soundName, int index) {
        this.service = alarmService;
        this.retry = soundStartRetry;
        this.soundName = soundName;
        this.index = index;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        AlarmService alarmService = this.service;
        // The retry is cancelled before the player check, so even a player the service has since
        // replaced stops the pending timeout.
        alarmService.handler.removeCallbacks(this.retry);
        // A player that is no longer the service's current one is left unstarted, so a late
        // preparation cannot sound over the current one.
        if (alarmService.mediaPlayer != mediaPlayer) {
            return;
        }
        mediaPlayer.start();
        Log.i("WakeAlarm", "sounding: " + this.soundName + " (" + this.index + ")");
    }
}
