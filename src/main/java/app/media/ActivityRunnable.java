/*
 * Captures a MainActivity, a flag and a time so that a later run() can hand them to the static
 * MainActivity.waitForStageReady. Every variant value makes the same call.
 */
package app.media;

import com.zalvimex.studio.MainActivity;

public final class ActivityRunnable implements Runnable {

    public final MainActivity activity;
    public final boolean enabled;
    public final long time;
    public final int variant;

    public ActivityRunnable(MainActivity activity, boolean enabled, long time, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.enabled = enabled;
        this.time = time;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0: {
                // The argument order differs from the constructor: time comes first, then the
                // activity, then the flag.
                MainActivity.waitForStageReady(this.time, this.activity, this.enabled);
                break;
            }
            default: {
                MainActivity.waitForStageReady(this.time, this.activity, this.enabled);
                break;
            }
        }
    }
}
