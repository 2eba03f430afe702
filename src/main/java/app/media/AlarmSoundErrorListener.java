/*
 * Handles a playback error from an alarm sound. It logs the sound index and both error codes and
 * cancels the pending retry. If the failed player is still the service's current one, it posts a
 * new SoundStartRetry for the same index.
 */
package app.media;

import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import com.zalvimex.studio.AlarmService;

public final class AlarmSoundErrorListener implements MediaPlayer.OnErrorListener {
    public final int soundIndex;
    public final AlarmService service;
    public final SoundStartRetry retry;

    public AlarmSoundErrorListener(int i, AlarmService alarmService, SoundStartRetry soundStartRetry) {
        this.soundIndex = i;
        this.service = alarmService;
        this.retry = soundStartRetry;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        Object playingFlow = AlarmService.playingFlow;
        Log.w("WakeAlarm", "sound " + this.soundIndex + " failed (" + i + "/" + i2 + "): next");
        AlarmService alarmService = this.service;
        Handler handler = alarmService.handler;
        handler.removeCallbacks(this.retry);
        // An error from a player the service has already replaced posts nothing, so a stale player
        // cannot start another attempt.
        if (alarmService.mediaPlayer == mediaPlayer) {
            handler.post(new SoundStartRetry(alarmService, this.soundIndex, 0));
        }
        // Returning true tells MediaPlayer the error was handled, so its completion listener is
        // not called for this failure.
        return true;
    }
}
