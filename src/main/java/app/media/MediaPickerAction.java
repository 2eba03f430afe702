/*
 * Click action that hands a request to a launcher, picked by mode. The modes pass the pending Uri,
 * a null Uri, an f.j request or a MIME-type array. Every mode except 0 first writes a Boolean to
 * pendingState. Mode 1 sets it to true and the rest set it to false, so the flag's new value is in
 * place before the launcher receives the request.
 */
package app.media;

import android.net.Uri;
import kotlin.jvm.functions.Function0;

public final class MediaPickerAction implements Function0<Object> {
   public final int mode;
   public final d.j launcher;
   public final androidx.compose.runtime.MutableState pendingState;

   public MediaPickerAction(d.j launcher, androidx.compose.runtime.MutableState pendingState, int mode) {
      this.mode = mode;
      this.launcher = launcher;
      this.pendingState = pendingState;
   }

   @Override
   public final Object invoke() {
      u7.i_2 pattern;
      z6.n_2 unit;
      switch(this.mode) {
      case 0:
         // Passes whatever Uri the state currently holds; the cast also accepts null.
         this.launcher.K((Uri)this.pendingState.getValue());
         unit = z6.n_2.a;
         return unit;
      case 1:
         // Mode 1 is the only mode that sets the flag to true before launching.
         this.pendingState.setValue(true);
         this.launcher.K((Uri)null);
         unit = z6.n_2.a;
         return unit;
      case 2: {
         pattern = IpodScreenKt.leadingPunctuation;
         this.pendingState.setValue(false);
         // Modes 2 and 6 build the same request type and differ only in the value assigned to its
         // a field: g.e_2.a here and g.d_2.a in mode 6.
         f.j request = new f.j();
         request.a = g.e_2.a;
         this.launcher.K(request);
         unit = z6.n_2.a;
         return unit;
      }
      case 3:
         pattern = IpodScreenKt.leadingPunctuation;
         this.pendingState.setValue(false);
         // The three MIME types limit the choice to MP4, QuickTime and M4V video.
         this.launcher.K(new String[]{"video/mp4", "video/quicktime", "video/x-m4v"});
         unit = z6.n_2.a;
         return unit;
      case 4:
         pattern = IpodScreenKt.leadingPunctuation;
         this.pendingState.setValue(false);
         this.launcher.K(new String[]{"audio/*"});
         unit = z6.n_2.a;
         return unit;
      case 5:
         pattern = IpodScreenKt.leadingPunctuation;
         this.pendingState.setValue(false);
         this.launcher.K((Uri)null);
         unit = z6.n_2.a;
         return unit;
      case 6: {
         this.pendingState.setValue(false);
         f.j request = new f.j();
         request.a = g.d_2.a;
         this.launcher.K(request);
         unit = z6.n_2.a;
         return unit;
      }
      default:
         this.pendingState.setValue(false);
         // Any mode above 6 falls here and asks for images of any subtype.
         this.launcher.K(new String[]{"image/*"});
         unit = z6.n_2.a;
         return unit;
      }
   }
}
