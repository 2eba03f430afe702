// Stand-in for androidx.core's API 35 WindowInsetsControllerCompat impl (named insets.WindowInsetsControlV35 by the code); light bars as on API 30.
package insets;

import android.view.Window;

public class WindowInsetsControlV35 extends WindowInsetsControl {
    public WindowInsetsControlV35(Window window, KeyboardController keyboard, int kind) { super(window, keyboard, kind); }
}
