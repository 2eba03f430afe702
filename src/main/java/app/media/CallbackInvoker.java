/*
 * Function0 that passes one argument, chosen by mode, to K on the held onPlay object and then
 * returns z6.n_2.a.
 */
package app.media;

import kotlin.jvm.functions.Function0;

public final class CallbackInvoker implements Function0<Object> {
   public final int mode;
   public final d.j onPlay;

   public CallbackInvoker(d.j onPlay, int mode) {
      this.mode = mode;
      this.onPlay = onPlay;
   }

   @Override
   public final Object invoke() {
      // Mode 0 passes AppUi.launchInput, modes 1 through 4 pass null, and any other mode builds a
      // new f.j whose field a is set to g.d_2.a.
      switch (mode) {
         case 0:
            onPlay.K(AppUi.launchInput);
            break;
         case 1:
            onPlay.K(null);
            break;
         case 2:
            onPlay.K(null);
            break;
         case 3:
            onPlay.K(null);
            break;
         case 4:
            onPlay.K(null);
            break;
         default: {
            f.j request = new f.j();
            request.a = g.d_2.a;
            onPlay.K(request);
            break;
         }
      }

      return z6.n_2.a;
   }
}
