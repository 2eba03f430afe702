/*
 * Watches the device angle while the activity is fullscreen and schedules a fullscreen exit when
 * the device turns upright again. A landscape reading sets the activity's initialFullscreen flag.
 * After that, the first upright reading records uptimeMillis in lastFullscreenTime and posts an
 * ExitFullscreenTask 700 ms later. A non-upright reading resets the time to 0.
 */
package app.media;

import android.os.SystemClock;
import android.view.OrientationEventListener;

import com.zalvimex.studio.MainActivity;

public final class OrientationWatcher2 extends OrientationEventListener {
    public final MainActivity activity;

    public OrientationWatcher2(MainActivity mainActivity) {
        super(mainActivity);
        this.activity = mainActivity;
    }

    @Override
    public final void onOrientationChanged(int i) {
        boolean isResumed = MainActivity.isResumed;
        MainActivity mainActivity = this.activity;
        if (!mainActivity.isFullscreen()) {
            // Turns the listener off once the activity leaves fullscreen, and -1 (orientation
            // unknown) readings are ignored.
            disable();
        } else if (i != -1) {
            // Within 25 degrees of upright
            boolean isCurrentOrientationPortrait = 25 > i || i >= 336;
            long uptimeMillis = SystemClock.uptimeMillis();
            // Readings of 90 or 270 degrees count as landscape and set the flag, while 45 falls in
            // neither band and leaves it as it was.
            if ((60 <= i && i < 121) || (240 <= i && i < 301)) {
                mainActivity.initialFullscreen = true;
            }
            if (!mainActivity.initialFullscreen) {
                return;
            }
            if (!isCurrentOrientationPortrait) {
                mainActivity.lastFullscreenTime = 0;
            } else if (mainActivity.lastFullscreenTime == 0) {
                mainActivity.lastFullscreenTime = uptimeMillis;
                // The task receives the activity, the recorded time and this listener.
                mainActivity.getWindow()
                        .getDecorView()
                        .postDelayed(new androidx.media3.exoplayer.video.ExitFullscreenTask(mainActivity, uptimeMillis, this), 700L);
            }
        }
    }
}
