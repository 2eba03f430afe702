/*
 * Runs the alarm service's repeating effects on its handler, and mode picks the effect. A non-zero
 * mode fades the volume in: each run adds 0.013333334 to the service's shared volume and caps it
 * at 1.0. It applies the new volume to whichever of mediaPlayer and exoPlayer exist, then reposts
 * itself after 500 ms until the volume is full. Mode 0 starts a 700 ms tone and reposts after 1200
 * ms. Both loops stop rescheduling once playingFlow holds null.
 */
package app.media;

import android.media.MediaPlayer;
import android.media.ToneGenerator;

import androidx.media3.common.Player;

import com.zalvimex.studio.AlarmService;

public final class AlarmTaskRunnable implements Runnable {
  public final int mode;
  public final AlarmService service;

  public AlarmTaskRunnable(final int mode, AlarmService service) {
    this.mode = mode;
    this.service = service;
  }

  @Override
  public final void run() {
    if (this.mode != 0) {
      // Raises the alarm volume step by step until it is full.
      if (AlarmService.playingFlow.getValue() != null) {
        AlarmService service1 = this.service;
        // From silence it takes about 75 steps, roughly 37.5 seconds, to reach full volume, and
        // the cap absorbs float rounding past 1.0.
        float volume = service1.volume + 0.013333334F;
        if (volume > 1.0F) {
          volume = 1.0F;
        }
        service1.volume = volume;

        MediaPlayer mediaPlayer = service1.mediaPlayer;
        if (mediaPlayer != null) {
          try {
            mediaPlayer.setVolume(volume, volume);
          } catch (Throwable failure) {
            // A failure is only passed to b_2.z, so the other player and the rescheduling still
            // run.
            android.support.v4.media.b_2.z(failure);
          }
        }

        Player exoPlayer = service1.exoPlayer;
        if (exoPlayer != null) {
          try {
            exoPlayer.setVolume(service1.volume);
          } catch (Throwable failure) {
            android.support.v4.media.b_2.z(failure);
          }
        }

        if (service1.volume < 1.0F) {
          service1.handler.postDelayed(this, 500L);
        }
      }
    } else if (AlarmService.playingFlow.getValue() != null) {
      ToneGenerator toneGenerator = this.service.toneGenerator;
      if (toneGenerator != null) {
        toneGenerator.startTone(93, 700);
      }

      this.service.handler.postDelayed(this, 1200L);
    }
  }

}
