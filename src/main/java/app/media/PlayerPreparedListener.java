package app.media;

import android.media.MediaPlayer;
import com.zalvimex.studio.MainActivity;

// Starts playback once the player is prepared.
public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    /**
     * start is valid only after preparation completes, which this callback signals.
     */
    @Override public final void onPrepared(MediaPlayer mp) {
        boolean resumed = MainActivity.resumed;
        mp.start();
    }
}
