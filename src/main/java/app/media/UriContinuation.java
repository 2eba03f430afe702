/*
 * Suspension state for IpodSync.resolveTrackInfo; invokeSuspend saves the resumed value, sets the
 * sign bit of label and re-enters that method with three null arguments and this object.
 */
package app.media;

import android.net.Uri;

public final class UriContinuation extends f7.c_2 {
   public UriTask task;
   public Uri uri;
   public Object result;
   public int label;
   public final IpodSync host;

   public UriContinuation(IpodSync host, f7.c_2 continuation) {
      super(continuation);
      this.host = host;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.host.resolveTrackInfo(null, null, null, this);
   }
}
