/*
 * Turns off the view's keep-screen-on flag when the effect is disposed. Every mode value,
 * including those other than 0 and 1, does the same thing.
 */
package app.media;

import android.view.View;

import q0.DisposableEffectResult;

// DisposableEffect result that clears keep-screen-on when disposed.
public final class KeepScreenOnDisposable implements DisposableEffectResult {
    public final int mode;
    public final View view;

    public KeepScreenOnDisposable(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void dispose() {
        // keep-screen-on disposal
        switch (this.mode) {
            case 0:
                // Disposal does not restore an earlier keep-screen-on value; it always sets false.
                this.view.setKeepScreenOn(false);
                return;
            case 1:
                this.view.setKeepScreenOn(false);
                return;
            default:
                this.view.setKeepScreenOn(false);
                return;
        }
    }
}
