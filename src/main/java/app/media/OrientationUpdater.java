/*
 * Applies one snapshot of orientation flags to MainActivity. It derives autoRotate,
 * orientationTracking and portraitLock from the three booleans, turns the orientation listener and
 * the lock listener on or off to match, and calls applyOrientation last, after every field and
 * listener has been updated.
 */
package app.media;

import com.zalvimex.studio.MainActivity;
import z6.Lazy;

    public final class OrientationUpdater implements Runnable {

        public final MainActivity activity;

        public final boolean hasConnection;

        public final boolean isPortrait;

        public final boolean allowRotation;

        public OrientationUpdater(MainActivity activity, boolean hasConnection, boolean isPortrait, boolean allowRotation) {
            this.activity = activity;
            this.hasConnection = hasConnection;
            this.isPortrait = isPortrait;
            this.allowRotation = allowRotation;
        }

        @Override
        public final void run() {
            MainActivity activity = this.activity;
            Lazy lockListener = activity.orientationLockListener;

            this.activity.autoRotate = this.hasConnection && !this.isPortrait;

            // Tracking needs a connection, rotation allowed and a non-portrait state. For example,
            // connected, allowed and landscape enables it, while isPortrait true always disables
            // it.
            boolean tracking = this.hasConnection && this.allowRotation && !this.isPortrait;
            this.activity.orientationTracking = tracking;

            // The listener is enabled only if it can detect orientation; otherwise it is disabled
            // and lastOrientation is cleared, so no earlier reading is kept.
            if (tracking && activity.getOrientationListener().canDetectOrientation()) {
                activity.getOrientationListener().enable();
            } else {
                activity.getOrientationListener().disable();
                this.activity.lastOrientation = null;
            }

            this.activity.portraitLock = this.isPortrait;

            // The lock listener is a Lazy, so getValue creates it on first use. It is enabled only
            // in portrait, and only when it can detect orientation.
            if (this.isPortrait && ((OrientationLockListener) lockListener.getValue()).canDetectOrientation()) {
                ((OrientationLockListener) lockListener.getValue()).enable();
            } else {
                ((OrientationLockListener) lockListener.getValue()).disable();
            }

            this.activity.applyOrientation();
        }
    }
