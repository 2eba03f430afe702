// Stand-in for the short-named view helper whose static b(view) the code posts; the stand-in has nothing to refresh.
package c;

public class n_2 {
    public static void b(n_2 owner) {}
}
