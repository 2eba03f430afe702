/*
 * Watches a view's layout and calls showThenHide(400) on its target whenever the view's width or
 * height differs from the previous layout. Kind 0 treats the target as a PlayerController, and any
 * other kind treats it as an OverlayController.
 */
package app.media;

import android.view.View;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.kind) {
            case 0: {
                PlayerController ctrl = (PlayerController) this.target;
                // Width is right minus left and height is bottom minus top, new against old. A
                // move from (0,0,100,50) to (10,0,110,50) keeps both sizes and does nothing. A new
                // bottom of 60 changes the height and triggers the call.
                if ((i3 - i) == (i7 - i5)) {
                    if ((i4 - i2) != (i8 - i6)) {
                        ctrl.showThenHide(400);
                    }
                } else {
                    ctrl.showThenHide(400);
                }
                break;
            }
            default: {
                OverlayController active = (OverlayController) this.target;
                if ((i3 - i) == (i7 - i5)) {
                    if ((i4 - i2) != (i8 - i6)) {
                        active.showThenHide(400);
                    }
                } else {
                    active.showThenHide(400);
                }
                break;
            }
        }
    }
}
