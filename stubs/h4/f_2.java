// Stand-in for the short-named view task whose k() the code posts; the stand-in has nothing to run.
package h4;

public class f_2 {
    public void k() {}
}
