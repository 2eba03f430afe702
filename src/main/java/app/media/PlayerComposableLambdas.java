/*
 * Five y0.a_2 wrappers created once when the class loads. Each pairs a fixed integer key with a
 * ButtonLambdas button or the LAST_FM media-source lambda, so composables share them.
 */
package app.media;

public abstract class PlayerComposableLambdas {
  public static final y0.a_2 lastFmSignInLambda =
      new y0.a_2(-291621326, ButtonLambdas.lastFmSignInButton, false);
  public static final y0.a_2 okPlainLambda =
      new y0.a_2(1738875593, ButtonLambdas.okPlainButton, false);
  public static final y0.a_2 signOutLambda =
      new y0.a_2(-1292221684, ButtonLambdas.signOutButton, false);
  public static final y0.a_2 cancelAltLambda =
      new y0.a_2(1238953205, ButtonLambdas.cancelAltButton, false);
  public static final y0.a_2 lastFmLambda =
      new y0.a_2(-212820474, MediaSourceLambda.LAST_FM, false);
}
