// Stand-in: the short name the code gives androidx.core's API 20/30 insets-controller impl (insets.WindowInsetsControl does the work).
package m3;

public class l1_2 extends insets.WindowInsetsControl {
    public l1_2(android.view.Window window, s_2 keyboard, int kind) { super(window, keyboard, kind); }
}
