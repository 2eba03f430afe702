/*
 * Creates two y0.a_2 values at class load, each wrapping a ButtonContentLambda constant with a
 * fixed integer key and false.
 */
package app.media;

public abstract class DarkTokens {
    public static final y0.a_2 darkBodyStyle;
    public static final y0.a_2 darkTitleStyle;

    static {
        y0.a_2 titleLambda = new y0.a_2(200726343, ButtonContentLambda.CancelSearchButton, false);
        darkTitleStyle = titleLambda;
        y0.a_2 bodyLambda = new y0.a_2(-201302738, ButtonContentLambda.PutOniPodButton, false);
        darkBodyStyle = bodyLambda;
    }
}
