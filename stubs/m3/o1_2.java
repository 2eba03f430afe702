// Stand-in: the short name the code gives androidx.core's API 35 insets-controller impl (insets.WindowInsetsControlV35 does the work).
package m3;

public class o1_2 extends insets.WindowInsetsControlV35 {
    public o1_2(android.view.Window window, s_2 keyboard, int kind) { super(window, keyboard, kind); }
}
