// Stand-in for the short-named Compose helper whose static a(owner) the code posts; the stand-in has nothing to run.
package m0;

public class n_2 {
    public static void a(n_2 owner) {}
}
