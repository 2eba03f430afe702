// Stand-in: another name the code gives Compose's ComposableLambdaKt; y0.b_2 carries the work.
package lambdas;

public final class ComposableLambdas {
    private ComposableLambdas() {}

    public static y0.a_2 remember(int key, Object body, androidx.compose.runtime.Composer composer) { return y0.b_2.b(key, body, composer); }
}
