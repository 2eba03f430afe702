/*
 * Sets the shared LoadState's loaded flag to true whenever SoundPool reports a load as complete,
 * whatever sample id and status it passes.
 */
package app.media;

import android.media.SoundPool;

import audio.LoadState;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final LoadState state;

    public SoundLoadListener(LoadState loadState) {
        this.state = loadState;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int i2, int i3) {
        this.state.loaded = true;
    }
}
