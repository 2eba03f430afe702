// Stand-in for androidx.core's SoftwareKeyboardControllerCompat (named insets.KeyboardController by the code): its impl is field e.
package insets;

import android.view.View;

public class KeyboardController {
    public final a0.j0_2 e;

    public KeyboardController(View view) { e = new a0.j0_2(view); }
}
