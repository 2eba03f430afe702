// Stand-in: the short name the code gives androidx.core's SoftwareKeyboardControllerCompat (insets.KeyboardController does the work).
package m3;

public class s_2 extends insets.KeyboardController {
    public s_2(android.view.View view) { super(view); }
}
