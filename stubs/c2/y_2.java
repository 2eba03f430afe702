// Stand-in for Compose's AndroidComposeView as the code's hover-exit task sees it: w0 marks a pending exit, q0_3 holds it, D dispatches it.
package c2;

import android.view.MotionEvent;

public class y_2 {
    public boolean w0;
    public MotionEvent q0_3;

    public void D(MotionEvent event) {
        q0_3 = null;
    }
}
