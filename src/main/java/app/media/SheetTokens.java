/*
 * Creates one y0.a_2 at class load that wraps ButtonContentLambda.CancelPaddedButton with a fixed
 * key and false.
 */
package app.media;

public abstract class SheetTokens {
    public static final y0.a_2 tokens;

    static {
        y0.a_2 composableLambda = new y0.a_2(-1827051107, ButtonContentLambda.CancelPaddedButton, false);
        tokens = composableLambda;
    }
}
