/*
 * Suspension state for LocalMusicLibrary.buildPlaylistsRoot; invokeSuspend stores the resumed
 * value and calls that method again with this object.
 */
package app.media;

import java.util.ArrayList;

public final class ListContinuation2 extends f7.c_2 {
   public ArrayList items;
   public Object result;
   public int label;
   public final LocalMusicLibrary host;

   public ListContinuation2(LocalMusicLibrary host, f7.c_2 continuation) {
      super(continuation);
      this.host = host;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // label keeps its lower bits and only gains the sign bit before re-entry.
      this.label |= Integer.MIN_VALUE;
      return this.host.buildPlaylistsRoot(this);
   }
}
