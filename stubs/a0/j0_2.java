// Stand-in for the short name the code gives androidx.core's software-keyboard controller impl: shows (C) and hides (v) the IME for a view.
package a0;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class j0_2 {
    private final View view;

    public j0_2(View view) { this.view = view; }

    public void C() {
        view.requestFocus();
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    public void v() {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
