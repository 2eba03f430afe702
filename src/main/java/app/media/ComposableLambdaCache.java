/*
 * Holds seven y0.a_2 wrappers, built once when the class loads, each pairing a fixed integer key
 * with a button or media-source lambda. Composables such as ConditionalContentLambda read lambda1
 * and lambda2 from here instead of building new wrappers on every composition.
 */
package app.media;

public abstract class ComposableLambdaCache {
  public static final y0.a_2 lambda1 =
          new y0.a_2(1395281668, ButtonLambdas.linkButton, false);

  public static final y0.a_2 lambda2 =
          new y0.a_2(944628699, ButtonLambdas.closeButton, false);

  public static final y0.a_2 lambda3 =
          new y0.a_2(1479711070, ButtonLambdas.listenBrainzButton, false);

  public static final y0.a_2 lambda4 =
          new y0.a_2(-374527737, ButtonLambdas.cancelBareButton, false);

  public static final y0.a_2 lambda5 =
          new y0.a_2(-3584523, ButtonLambdas.unlinkButton, false);


  public static final y0.a_2 lambda6 =
          new y0.a_2(768207320, MediaSourceLambda.LISTENBRAINZ, false);


  public static final y0.a_2 lambda7 =
          new y0.a_2(1391072963, MediaSourceLambda.USER_TOKEN, false);
}
