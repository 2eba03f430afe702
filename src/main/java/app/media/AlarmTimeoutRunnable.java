/*
 * Deferred task that passes its service, player and index to AlarmService.advanceStation together
 * with a reason string chosen by kind.
 */
package app.media;

import androidx.media3.exoplayer.ExoPlayer;

import com.zalvimex.studio.AlarmService;

public final class AlarmTimeoutRunnable implements Runnable {
    public final AlarmService service;
    public final ExoPlayer player;
    public final int index;
    /**
     * Only 0 and 1 have their own reasons; every other value, negative ones included, falls
     * through to the ended reason.
     */
    public final int kind;

    public AlarmTimeoutRunnable(AlarmService alarmService, ExoPlayer exoPlayer, int index, int kind) {
        this.kind = kind;
        this.service = alarmService;
        this.player = exoPlayer;
        this.index = index;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AlarmService.advanceStation(this.service, this.player, this.index, "not on air in 15 s");
                return;
            case 1:
                AlarmService.advanceStation(this.service, this.player, this.index, "silent for 12 s");
                return;
            default:
                AlarmService.advanceStation(this.service, this.player, this.index, "ended");
                return;
        }
    }
}
