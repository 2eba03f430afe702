/*
 * Runnable that replaces the activity's nowPlayingState with a new NowPlayingInfo for the given
 * title and artist, or with null when hasState is false.
 */
package app.media;

import com.zalvimex.studio.MainActivity;

public final class PostStateRunnable implements Runnable {
   public final MainActivity activity;
   public final boolean hasState;
   public final String currentTitle;
   public final String currentArtist;

   public PostStateRunnable(MainActivity activity, boolean hasState, String currentTitle, String currentArtist) {
      this.activity = activity;
      this.hasState = hasState;
      this.currentTitle = currentTitle;
      this.currentArtist = currentArtist;
   }

   @Override
   public final void run() {
      MainActivity activity = this.activity;
      NowPlayingInfo info;
      if (hasState) {
         // The version counter advances only on the hasState path: a counter of 4 becomes 5, and
         // the new info carries 5.
         int version = ++activity.nowPlayingVersion;
         String title = this.currentTitle;
         String artist = this.currentArtist;
         info = new NowPlayingInfo(title, artist, version);
      } else {
         info = null;
      }
      activity.nowPlayingState.setValue(info);
   }
}
