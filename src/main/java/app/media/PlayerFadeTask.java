package app.media;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import kotlin.jvm.functions.Function0;

// Crossfade step, rescheduled every 40 ms. Variant 0 raises the volume along a sine curve over fadeSeconds of the
// incoming player's position and notifies on each step. The other variant lowers the outgoing player's volume along
// a sine curve of its remaining time, then stops and releases it once it has ended, is idle or has 30 ms or less left.
public final class PlayerFadeTask implements Runnable {

    /**
     * Despite its name, this field holds the variant: 0 fades in, any other value fades out.
     */
    public final int owner;
    public final CrossfadeController target;

    public PlayerFadeTask(CrossfadeController crossfadeController, int owner) {
        this.owner = owner;
        this.target = crossfadeController;
    }

    @Override
    public final void run() {
        switch (this.owner) {
            case 0:
                Player player = this.target.fadeInPlayer;
                if (player != null) {
                    float position = player.getCurrentPosition();
                    float fadeMs = this.target.fadeSeconds * 1000.0f;
                    // The divisor is at least 1, so a fadeSeconds of 0 does not divide by zero.
                    // Example: fadeSeconds 2 and position 500 give 0.25.
                    float progress = t1.c_2.n(position / (fadeMs < 1.0f ? 1.0f : fadeMs), 0.0f, 1.0f);
                    // Maps progress 0..1 onto a quarter sine wave, so 0.25 gives about 0.38 and 1
                    // gives 1.
                    this.target.volume = (float) Math.sin(progress * 1.5707963267948966d);
                    Function0 callback = this.target.onFinished;
                    if (callback != null) {
                        callback.invoke();
                    }
                    if (progress < 1.0f) {
                        this.target.handler.postDelayed(this, 40L);
                        break;
                    } else {
                        this.target.volume = 1.0f;
                        this.target.fadeInPlayer = null;
                        Function0 finishedCallback = this.target.onFinished;
                        if (finishedCallback != null) {
                            finishedCallback.invoke();
                            break;
                        }
                    }
                }
                break;
            default:
                ExoPlayer exoPlayer = this.target.fadeOutPlayer;
                if (exoPlayer != null) {
                    long duration = exoPlayer.getDuration() - exoPlayer.getCurrentPosition();
                    // States 4 and 1 are the ended and idle states, and 30 ms or less remaining
                    // counts as finished.
                    if (exoPlayer.getPlaybackState() == 4 || exoPlayer.getPlaybackState() == 1 || duration <= 30) {
                        exoPlayer.stop();
                        exoPlayer.release();
                        this.target.fadeOutPlayer = null;
                        break;
                    } else {
                        // Example: remainingMs 3000 with 1500 left gives 0.5, so the volume
                        // becomes savedVolume times about 0.71.
                        float progress = t1.c_2.n((float) duration / this.target.remainingMs, 0.0f, 1.0f);
                        exoPlayer.setVolume(this.target.savedVolume * ((float) Math.sin(progress * 1.5707963267948966d)));
                        this.target.handler.postDelayed(this, 40L);
                        break;
                    }
                }
                break;
        }
    }
}
