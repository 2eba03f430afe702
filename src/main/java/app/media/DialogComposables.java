/*
 * Creates two y0.a_2 holders once, at class load, wrapping the Skip and whichiPods entries of
 * ButtonContentLambda with fixed integers and false, and shares them through static fields.
 */
package app.media;

// Composable lambdas for the ButtonContentLambda entries.
public abstract class DialogComposables {

    public static final y0.a_2 skipContent;
    public static final y0.a_2 whichIpodsContent;

    static {
        ButtonContentLambda buttonContentLambda = ButtonContentLambda.Skip;
        skipContent = new y0.a_2(-1671824230, buttonContentLambda, false);
        whichIpodsContent = new y0.a_2(-1027649341, ButtonContentLambda.whichiPods, false);
    }
}
