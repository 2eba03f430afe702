/*
 * Static y0.a_2 instances pairing fixed integers with ButtonContentLambda and MediaSourceLambda
 * entries, each built with false.
 */
package app.media;

public abstract class ViewKeys {
   /**
    * The name says save, but the content passed is ButtonContentLambda.ConnectButton.
    */
   public static final y0.a_2 saveButtonContent = new y0.a_2(-929043002, ButtonContentLambda.ConnectButton, false);

   public static final y0.a_2 keyB = new y0.a_2(-1428740537, ButtonContentLambda.RemoveServerButton, false);

   public static final y0.a_2 keyC = new y0.a_2(317779436, ButtonContentLambda.CancelTextButton, false);

   public static final y0.a_2 keyD = new y0.a_2(848121101, MediaSourceLambda.MUSIC_SERVER, false);

   public static final y0.a_2 keyE = new y0.a_2(-1540772130, MediaSourceLambda.ADDRESS_HINT, false);

   public static final y0.a_2 keyF = new y0.a_2(585156757, MediaSourceLambda.USER, false);

   static {
      new y0.a_2(-30076041, ButtonContentLambda.SignInPlexCodeButton, false);
      new y0.a_2(-354823626, ButtonContentLambda.OpenPlexLinkButton, false);
   }
}
