// Stand-in for Compose's TextInputServiceAndroid as its command task reads it: b the input method, n the pending task, m the queued commands.
package q2;

public class c0_2 {
    public final InputMethod b = new InputMethod();
    public Object n;
    public final Commands m = new Commands();

    /** f: the lazy InputMethodManager, e: the view, g: the keyboard controller. */
    public static class InputMethod {
        public Object f;
        public Object e;
        public Object g;
    }

    /** Compose's MutableVector: f is the size, d the content, h() clears. */
    public static class Commands {
        public int f;
        public Object[] d = new Object[16];

        public void h() {
            java.util.Arrays.fill(d, 0, f, null);
            f = 0;
        }
    }
}
