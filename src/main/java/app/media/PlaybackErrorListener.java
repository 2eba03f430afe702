/*
 * Handles a MediaPlayer playback error. It releases the activity's media, turns off keep-awake and
 * shows a long toast. The toast text comes from UiText.localized, which gets Italian, English and
 * Dutch versions of the message. Returning true tells MediaPlayer the error is handled, so it does
 * not also call its completion listener.
 */
package app.media;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.zalvimex.studio.MainActivity;

public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    public final MainActivity activity;

    public PlaybackErrorListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        boolean isResumed = MainActivity.isResumed;
        this.activity.releaseMedia();
        this.activity.setKeepAwake(false);
        Toast.makeText(this.activity, UiText.localized("Questo suono non si può suonare: scegline un altro", "This sound cannot be played: choose another", "Dit geluid kan niet worden afgespeeld: kies een ander"), 1).show();
        return true;
    }
}
