/*
 * Runs one of three deferred steps on an EmbeddedPlayer, reading and writing the player's public
 * fields directly.
 */
package app.media;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.webkit.WebView;

// Runnables posted for the embedded player.
public final class DelayedViewAction implements Runnable {
    public final int mode; // 0 = settle bounds, 1 = hide overlay, default = resume playback
    public final EmbeddedPlayer player;

    public DelayedViewAction(EmbeddedPlayer player, int mode) {
        this.mode = mode;
        this.player = player;
    }

    @Override
    public final void run() {
        // mode 0 = settle bounds + fade the view in, 1 = hide overlay, default = resume JS playback
        switch (this.mode) {
            case 0: {
                // bounds is optional. When set, its first four entries go to updateLayout in
                // order, with the player's current overlay, interaction, progress and monochrome
                // flags, so the array needs at least four elements.
                float[] grid = this.player.bounds;
                if (grid != null) {
                    this.player.updateLayout(grid[0], grid[1], grid[2], grid[3],
                            this.player.overlayVisible, this.player.interactive, this.player.showProgress, this.player.monochrome);
                }
                View wv0 = this.player.webView;
                if (wv0 != null) {
                    // Each step of the animator chain is null-checked. The view's alpha is
                    // animated to fully opaque over 180 ms.
                    ViewPropertyAnimator va = wv0.animate();
                    if (va != null) {
                        ViewPropertyAnimator ce = va.alpha(1.0f);
                        ViewPropertyAnimator se = ce != null ? ce.setDuration(180L) : null;
                        if (se != null) {
                            se.start();
                        }
                    }
                }
                break;
            }
            case 1: {
                this.player.overlayVisible = false;
                View wv1 = this.player.webView;
                // 8 is View.GONE, so the web view is removed from layout rather than only hidden.
                if (wv1 != null) wv1.setVisibility(8);
                break;
            }
            default: {
                WebView wv2 = this.player.webView;
                if (wv2 != null) {
                    // The && guard makes the script do nothing when window.ytPlayer is undefined,
                    // and the null callback discards its result.
                    wv2.evaluateJavascript("window.ytPlayer && window.ytPlayer.play()", null);
                }
                break;
            }
        }
    }
}
