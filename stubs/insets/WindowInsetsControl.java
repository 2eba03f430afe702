// Stand-in for androidx.core's WindowInsetsControllerCompat impl (named insets.WindowInsetsControl by the code):
// kind 1 works through the window's WindowInsetsController (API 30+), kind 0 has no light-bar control (API 20).
package insets;

import android.view.Window;
import android.view.WindowInsetsController;

public class WindowInsetsControl extends android.support.v4.media.b_2 {
    protected final Window window;
    protected final KeyboardController keyboard;
    protected final int kind;

    public WindowInsetsControl(Window window, KeyboardController keyboard, int kind) {
        this.window = window;
        this.keyboard = keyboard;
        this.kind = kind;
    }

    @Override public boolean N() {
        if (kind != 1) return false;
        int flag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        return (window.getInsetsController().getSystemBarsAppearance() & flag) != 0;
    }

    @Override public void Y(boolean light) {
        if (kind != 1) return;
        int flag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        window.getInsetsController().setSystemBarsAppearance(light ? flag : 0, flag);
    }

    public void setLightStatusBars(boolean light) { Y(light); }
}
