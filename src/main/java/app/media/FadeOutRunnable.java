/*
 * Runs one of two steps on a PlayerController's overlay, chosen by kind. Kind 0 first reapplies
 * the controller's saved lastBounds, if there are any, and then fades overlayView to alpha 0 over
 * 180 ms. When that fade ends, it runs a new FadeOutRunnable of kind 1. Kind 1, like any kind
 * other than 0, only hides the view.
 */
package app.media;

import android.view.View;
import android.view.ViewPropertyAnimator;

public final class FadeOutRunnable implements Runnable {
    public final int kind;
    public final PlayerController controller;

    public FadeOutRunnable(PlayerController controller, int i) {
        this.kind = i;
        this.controller = controller;
    }

    public final void run() {
        switch (this.kind) {
            // Each step of the animation builder is null-checked. If any step returns null, the
            // method returns without starting the fade and the overlay stays visible.
            case 0: {
                PlayerController controller = this.controller;
                float[] bounds = controller.lastBounds;
                if (bounds != null) {
                    controller.applyBounds(bounds);
                }
                View view = this.controller.overlayView;
                if (view != null) {
                    ViewPropertyAnimator a = view.animate();
                    if (a != null) {
                        ViewPropertyAnimator d = a.alpha(0.0f);
                        if (d != null) {
                            ViewPropertyAnimator e = d.setDuration(180);
                            if (e != null) {
                                // The view is hidden only after the fade finishes, so the fade
                                // itself can be seen. Hiding it at the start would cut the
                                // animation off.
                                ViewPropertyAnimator endAction = e.withEndAction(new FadeOutRunnable(this.controller, 1));
                                if (endAction != null) {
                                    endAction.start();
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                View view2 = this.controller.overlayView;
                if (view2 != null) {
                    // The value 8 is View.GONE, so the hidden overlay also gives up its layout
                    // space.
                    view2.setVisibility(8);
                    return;
                }
                return;
            }
        }
    }
}
