/*
 * Two shared y0.a_2 values, one per ActionButtonLabels entry, built once at class load.
 */
package app.media;

// Static composable lambdas.
public abstract class TextStyles {
    public static final y0.a_2 primaryStyle = new y0.a_2(-1422720215, ActionButtonLabels.PRIMARY, false);
    public static final y0.a_2 secondaryStyle = new y0.a_2(-235383058, ActionButtonLabels.SECONDARY, false);
}
