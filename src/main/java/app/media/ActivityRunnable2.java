/*
 * Runs one of two actions on a MainActivity. Modes 1 and 3 pass position minus one to
 * captureNavStrip. Modes 0, 2, 4, 5 and any other value clear the page title, but only while
 * position still equals the activity's lastRotation. The two constructors take the same three
 * values in a different order and store them the same way.
 */
package app.media;

import com.zalvimex.studio.MainActivity;

/** Runnables posted to the activity, picked by mode. */
public final class ActivityRunnable2 implements Runnable {
    public final int position;
    public final int mode;
    public final MainActivity activity;


    /**
     * Argument order is the only difference from the other constructor.
     */
    public ActivityRunnable2(int position, MainActivity activity, int mode) {
        this.mode = mode;
        this.position = position;
        this.activity = activity;
    }

    public ActivityRunnable2(MainActivity activity, int position, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.position = position;
    }


    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // When lastRotation no longer equals the stored position, nothing happens, so the
                // title is cleared only for a matching value.
                if (this.position == this.activity.lastRotation) {
                    this.activity.setPageTitle(null);
                    break;
                }
                break;
            case 1:
                boolean active = MainActivity.active;
                // The index passed is one less than position: position 3 captures index 2, and
                // position 0 would pass -1.
                this.activity.captureNavStrip(this.position - 1);
                break;
            case 2:
                if (this.position == this.activity.lastRotation) {
                    this.activity.setPageTitle(null);
                    break;
                }
                break;
            case 3:
                boolean active2 = MainActivity.active;
                this.activity.captureNavStrip(this.position - 1);
                break;
            case 4:
                if (this.position == this.activity.lastRotation) {
                    this.activity.setPageTitle(null);
                    break;
                }
                break;
            case 5:
                if (this.position == this.activity.lastRotation) {
                    this.activity.setPageTitle(null);
                    break;
                }
                break;
            default:
                if (this.position == this.activity.lastRotation) {
                    this.activity.setPageTitle(null);
                    break;
                }
                break;
        }
    }
}
