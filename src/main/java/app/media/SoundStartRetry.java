/*
 * Runnable for one alarm sound that, when run, asks the AlarmService to play the sound at the next
 * index. The constructor that takes the index first always sets kind 1, while the other accepts
 * any kind. AlarmPreparedListener removes its SoundStartRetry from the service handler once the
 * player is prepared.
 */
package app.media;

import android.util.Log;

import com.zalvimex.studio.AlarmService;

public final class SoundStartRetry implements Runnable {
    public final int index;
    public final int kind;
    public final AlarmService service;

    public SoundStartRetry(int index, AlarmService service) {
        this.kind = 1;
        this.index = index;
        this.service = service;
    }

    public SoundStartRetry(AlarmService alarmService, int index, int kind) {
        this.kind = kind;
        this.service = alarmService;
        this.index = index;
    }

    // Every variant moves on to the next sound; kind 1 is the start timeout and logs it first.
    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        int index = this.index;
        AlarmService alarmService = this.service;
        switch (kind) {
            case 0:
                Object valueStateFlow = AlarmService.playingFlow;
                // For index 2 this asks playStation for 3. No check against the number of sounds
                // is made here.
                alarmService.playStation(index + 1);
                return;
            case 1:
                Object valueStateFlow2 = AlarmService.playingFlow;
                Log.w("WakeAlarm", "sound " + index + " did not start in time: next");
                alarmService.playStation(index + 1);
                return;
            case 2:
                Object valueStateFlow3 = AlarmService.playingFlow;
                alarmService.playStation(index + 1);
                return;
            default:
                Object valueStateFlow4 = AlarmService.playingFlow;
                alarmService.playStation(index + 1);
                return;
        }
    }
}
