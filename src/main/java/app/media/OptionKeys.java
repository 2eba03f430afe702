/*
 * Defines fifteen shared ComposableLambda constants, each pairing a fixed integer key with a
 * content lambda from ButtonLambdas, ButtonContentLambda or MediaSourceLambda, all with false as
 * the third argument. The field names do not follow the content; each field renders whatever
 * lambda it wraps, for example themeKey wraps ButtonLambdas.primaryContent. buttonLabel is a
 * second name for colorKey.
 */
package app.media;

import lambdas.ComposableLambda;

public abstract class OptionKeys {
    public static final ComposableLambda themeKey = new ComposableLambda(-261974478, ButtonLambdas.primaryContent, false);
    /**
     * The content is ButtonContentLambda.cancelButton. buttonLabel below holds this same object,
     * so both names share one lambda and one key.
     */
    public static final ComposableLambda colorKey = new ComposableLambda(-132109900, ButtonContentLambda.cancelButton, false);
    public static final ComposableLambda fontKey = new ComposableLambda(1972594425, MediaSourceLambda.FOCUS, false);
    public static final ComposableLambda sizeKey = new ComposableLambda(-109956934, MediaSourceLambda.FOCUS_PERMISSION_NOTE, false);
    public static final ComposableLambda layoutKey = new ComposableLambda(581332160, MediaSourceLambda.CLOSE_ICON, false);
    public static final ComposableLambda volumeKey = new ComposableLambda(-1240721476, ButtonContentLambda.closeButton, false);
    public static final ComposableLambda speedKey = new ComposableLambda(52043094, ButtonContentLambda.privacyButton, false);
    public static final ComposableLambda brightnessKey = new ComposableLambda(1435822207, ButtonContentLambda.licensesButton, false);
    public static final ComposableLambda sortKey = new ComposableLambda(1359983646, ButtonContentLambda.feedbackButton, false);
    public static final ComposableLambda filterKey = new ComposableLambda(-1121722271, ButtonLambdas.secondaryContent, false);
    public static final ComposableLambda viewKey = new ComposableLambda(1051674980, ButtonContentLambda.okButton, false);
    public static final ComposableLambda zoomKey = new ComposableLambda(-152935875, MediaSourceLambda.WRITE_FAILED, false);
    public static final ComposableLambda rotationKey = new ComposableLambda(-1336022116, ButtonContentLambda.okDialogButton, false);
    public static final ComposableLambda contrastKey = new ComposableLambda(-245532103, MediaSourceLambda.IMAGE_PLACEHOLDER, false);
    /**
     * buttonLabel is declared after this block and copies colorKey during static initialisation.
     * It must stay below colorKey, because a static field read before its initialiser has run is
     * still null.
     */
    public static final ComposableLambda shadowKey = new ComposableLambda(-783862859, MediaSourceLambda.EXPORT, false);

    /** A dialog's Cancel, under the name its content lambda reads. */
    public static final ComposableLambda buttonLabel = colorKey;
}
