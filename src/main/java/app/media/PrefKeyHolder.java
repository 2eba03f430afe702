/*
 * Three static y0.a_2 instances, each built once from a fixed integer, a ButtonContentLambda entry
 * and false.
 */
package app.media;

public abstract class PrefKeyHolder {
    public static final y0.a_2 keyPrimary = new y0.a_2(1671036444, ButtonContentLambda.ConnectNowButton, false);

    public static final y0.a_2 keySecondary = new y0.a_2(-1313241239, ButtonContentLambda.LaterButton, false);

    public static final y0.a_2 keyTertiary = new y0.a_2(-240495005, ButtonContentLambda.HoldToUnlockText, false);
}
