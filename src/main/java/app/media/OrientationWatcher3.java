/*
 * While the activity's exitingFullscreen flag is set, waits for the device to come near 0 or 180
 * degrees. It then clears the flag, stops listening and asks the activity to update its
 * orientation.
 */
package app.media;

import android.view.OrientationEventListener;

import com.zalvimex.studio.MainActivity;

public final class OrientationWatcher3 extends OrientationEventListener {
    public final MainActivity activity;

    public OrientationWatcher3(MainActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final void onOrientationChanged(int degrees) {
        // -1 is ORIENTATION_UNKNOWN, reported when the device lies flat, so it is ignored.
        if (degrees == -1) {
            return;
        }
        MainActivity activity = this.activity;
        // The accepted windows are below 30 or above 330, and 150 to 210. For example, 200
        // triggers this branch and 90 does not.
        if (activity.exitingFullscreen && (degrees < 30 || degrees > 330 || (150 <= degrees && degrees < 211))) {
            activity.exitingFullscreen = false;
            disable();
            activity.updateOrientation();
        }
    }
}
