// Stand-in for the short-named view task whose a() the code posts; the stand-in has nothing to run.
package h4;

public class b0_2 {
    public void a() {}
}
