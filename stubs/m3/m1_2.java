// Stand-in: the short name the code gives androidx.core's API 26 insets-controller impl (insets.WindowInsetsControlV26 does the work).
package m3;

public class m1_2 extends insets.WindowInsetsControlV26 {
    public m1_2(android.view.Window window, s_2 keyboard, int kind) { super(window, keyboard, kind); }
}
