/*
 * Declares three shared ComposableLambda constants, each built from a fixed integer key and a
 * content lambda taken from ButtonContentLambda or MediaSourceLambda, all with false as the third
 * argument.
 */
package app.media;

import lambdas.ComposableLambda;

public abstract class ExtraOptionKeys {
    public static final ComposableLambda shuffleKey = new ComposableLambda(1129735295, ButtonContentLambda.searchOnlineButton, false);
    public static final ComposableLambda repeatKey = new ComposableLambda(478869464, ButtonContentLambda.stopButton, false);
    public static final ComposableLambda crossfadeKey = new ComposableLambda(1660821984, MediaSourceLambda.SEARCH_FINISHED, false);
}
