/*
 * Suspension state for SpotifyClient.loadPlaylists; invokeSuspend records the resumed value, sets
 * the sign bit of label and re-enters that method with this object.
 */
package app.media;

public final class ProcessContinuation extends f7.c_2 {
   public Object result;
   public int label;
   public final SpotifyClient host;

   public ProcessContinuation(SpotifyClient host, f7.c_2 continuation) {
      super(continuation);
      this.host = host;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.host.loadPlaylists(this);
   }
}
