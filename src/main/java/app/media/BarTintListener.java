/*
 * Samples one pixel copied from the screen and switches the system bars between light and dark
 * from its brightness. It then re-arms itself through ActivityRunnable2 about every 33 ms while
 * MainActivity.rotationPending holds and the bars show. The bar controller class is picked by SDK
 * level. The first controller's N() result is kept in pendingBarState.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.PixelCopy;
import android.view.View;
import android.view.Window;

import com.zalvimex.studio.MainActivity;

// Reads the copied pixel, switches the system bar appearance by its brightness,
// and schedules the next copy while the activity still asks for it.
public final class BarTintListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final MainActivity activity;
    public final Bitmap bitmap;
    public final View view;
    public final int token;

    @Override
    public final void onPixelCopyFinished(int i) {
        MainActivity mainActivity = this.activity;
        // Result 0 is PixelCopy.SUCCESS. On a failed copy the bitmap is not read, but the check
        // below still schedules the next copy.
        if (i == 0 && mainActivity.rotationPending && !mainActivity.areBarsHidden()) {
            // OR with 0xFF000000 forces full alpha, so the colour channels are read as an opaque
            // colour.
            int i2 = (this.bitmap.getPixel(0, 0) | -16777216);
            Window window = mainActivity.getWindow();
            View decorView = mainActivity.getWindow().getDecorView();
            m3.s_2 viewController = new m3.s_2(decorView);
            android.support.v4.media.b_2 controller;
            if (Build.VERSION.SDK_INT >= 35) {
                controller = new m3.o1_2(window, viewController, 1);
            } else if (Build.VERSION.SDK_INT >= 30) {
                controller = new m3.l1_2(window, viewController, 1);
            } else if (Build.VERSION.SDK_INT >= 26) {
                controller = new m3.m1_2(window, viewController, 0);
            } else {
                controller = new m3.l1_2(window, viewController, 0);
            }
            // Only the first pass stores N(); later passes keep that saved value.
            if (mainActivity.pendingBarState == null) {
                mainActivity.pendingBarState = controller.N();
            }
            // Rec. 601 luma over 255. White gives 1.0, above 0.6, so Y(true). Mid grey 128 gives
            // about 0.50, so Y(false).
            controller.Y((Color.blue(i2) * 0.114d + (Color.green(i2) * 0.587d + Color.red(i2) * 0.299d)) / 255 > 0.6d);
        }
        // The condition is checked again after tinting, so clearing rotationPending or hiding the
        // bars stops the loop on the next frame.
        if (mainActivity.rotationPending && !mainActivity.areBarsHidden()) {
            this.view.postDelayed(new ActivityRunnable2(mainActivity, this.token, 3), 33L);
        }
    }

    public BarTintListener(MainActivity mainActivity, Bitmap bitmap, View view, int i) {
        this.activity = mainActivity;
        this.bitmap = bitmap;
        this.view = view;
        this.token = i;
    }
}
