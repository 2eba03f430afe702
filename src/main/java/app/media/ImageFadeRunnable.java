/*
 * Fades out and removes the activity's snapshot image, but only while activity.snapshotView is
 * still this runnable's view. A stale runnable whose snapshot was already replaced or cleared does
 * nothing. On a match it clears snapshotView, animates alpha to 0 over 90 ms, and a ViewRemover
 * detaches the view from container at the end. Mode 0 gives the ViewRemover mode 1, and any other
 * mode gives it 0.
 */
package app.media;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvimex.studio.MainActivity;

public final class ImageFadeRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final ImageView view;
    public final ViewGroup container;

    public ImageFadeRunnable(MainActivity mainActivity, ImageView imageView, ViewGroup container, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
        this.view = imageView;
        this.container = container;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                MainActivity mainActivity = this.activity;
                ImageView imageView = mainActivity.snapshotView;
                if (imageView == this.view) {
                    // Clearing the field before animating means a second run for the same view
                    // finds a mismatch and does not fade it twice.
                    mainActivity.snapshotView = null;
                    ImageView imageView2 = this.view;
                    imageView2.animate().alpha(0.0f).setDuration(90).withEndAction(new ViewRemover(this.container, imageView2, 1)).start();
                    return;
                }
                return;
            }
            default: {
                MainActivity mainActivity2 = this.activity;
                ImageView imageView2 = mainActivity2.snapshotView;
                if (imageView2 == this.view) {
                    mainActivity2.snapshotView = null;
                    ImageView imageView3 = this.view;
                    imageView3.animate().alpha(0.0f).setDuration(90).withEndAction(new ViewRemover(this.container, imageView3, 0)).start();
                    return;
                }
                return;
            }
        }
    }
}
