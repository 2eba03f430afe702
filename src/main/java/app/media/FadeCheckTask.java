package app.media;

import androidx.media3.common.Player;

// Sets the library's loudness gain while the check still holds. Variant 0 applies the given value as gain; variant 1
// derives the gain from the measured loudness, only early in the track and while no gain has been set.
public final class FadeCheckTask implements Runnable {

    public final int variant;
    public final u7.TwoValueStep stillCurrent;
    public final LocalMusicLibrary library;
    public final Double loudness;

    public FadeCheckTask(u7.TwoValueStep stillCurrent, LocalMusicLibrary localMusicLibrary, Double loudness) {
        this.variant = 0;
        this.stillCurrent = stillCurrent;
        this.library = localMusicLibrary;
        this.loudness = loudness;
    }

    public FadeCheckTask(LocalMusicLibrary localMusicLibrary, u7.TwoValueStep stillCurrent, Double loudness) {
        this.variant = 1;
        this.library = localMusicLibrary;
        this.stillCurrent = stillCurrent;
        this.loudness = loudness;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                // stillCurrent is checked when the task runs, not when it is scheduled, so a stale
                // task changes nothing.
                if (((Boolean) this.stillCurrent.invoke()).booleanValue()) {
                    // The given value may be null, which leaves no gain.
                    this.library.loudnessGain = this.loudness;
                    this.library.applyVolume();
                    break;
                }
                break;
            default:
                LocalMusicLibrary localMusicLibrary = this.library;
                Player player = localMusicLibrary.player;
                // Acts only with a player, while the check holds, before debounceMillis of
                // playback and while no gain is set yet. An existing gain is therefore never
                // replaced here.
                if (player != null && ((Boolean) this.stillCurrent.invoke()).booleanValue() && player.getCurrentPosition() < localMusicLibrary.debounceMillis && localMusicLibrary.loudnessGain == null) {
                    Double value = this.loudness;
                    // Gain towards -18, limited to -20..12; none for a missing value or one at or below -69.99.
                    Double gain = (value == null || value.doubleValue() <= -69.99d) ? null : Double.valueOf(t1.c_2.m(-18.0d - value.doubleValue(), -20.0d, 12.0d));
                    // Example: loudness -10 gives a gain of -8, and loudness -30 gives exactly 12.
                    localMusicLibrary.loudnessGain = gain;
                    localMusicLibrary.applyVolume();
                    break;
                }
                break;
        }
    }
}
