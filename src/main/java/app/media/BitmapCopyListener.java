/*
 * Receives the result of an Android PixelCopy request and, when the copy succeeded, publishes the
 * filled bitmap as the activity's snapshotBitmap.
 */
package app.media;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import com.zalvimex.studio.MainActivity;

public final class BitmapCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
   public final MainActivity activity;
   public final Bitmap bitmap;

   public BitmapCopyListener(MainActivity activity, Bitmap bitmap) {
      this.activity = activity;
      this.bitmap = bitmap;
   }

   @Override
   public final void onPixelCopyFinished(int result) {
      MainActivity activity = this.activity;
      Bitmap bitmap = this.bitmap;
      // PixelCopy reports 0 for success; any other result leaves snapshotBitmap as it was.
      if (result == 0) {
         activity.snapshotBitmap = bitmap;
         return;
      }
      boolean debugLogging = MainActivity.debugLogging;
   }
}
