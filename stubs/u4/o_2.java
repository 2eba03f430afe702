// Stand-in for the short-named owner of a delayed callback: e is the pending runnable, f the callback it calls.
package u4;

public class o_2 {
    public Object e;
    public Object f;
}
