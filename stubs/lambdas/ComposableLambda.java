// Stand-in: another name the code gives Compose's composable lambda; y0.a_2 carries the work.
package lambdas;

public class ComposableLambda extends y0.a_2 {
    public ComposableLambda(int key, Object body, boolean tracked) { super(key, body, tracked); }
}
