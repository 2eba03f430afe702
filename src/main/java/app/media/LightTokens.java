/*
 * Creates two y0.a_2 values at class load, wrapping ButtonContentLambda.CloseDialogButton and
 * MediaSourceLambda.OPEN_SOURCE_LICENCES with fixed integer keys and false.
 */
package app.media;

public abstract class LightTokens {
    public static final y0.a_2 lightBodyStyle;
    public static final y0.a_2 lightTitleStyle;

    static {
        y0.a_2 titleLambda = new y0.a_2(-1406564229, ButtonContentLambda.CloseDialogButton, false);
        lightTitleStyle = titleLambda;
        y0.a_2 bodyLambda = new y0.a_2(-174266988, MediaSourceLambda.OPEN_SOURCE_LICENCES, false);
        lightBodyStyle = bodyLambda;
    }
}
