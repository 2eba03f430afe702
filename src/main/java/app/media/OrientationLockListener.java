/*
 * Posts at most one EnterFullscreenTask per landscape hold. The activity's stageSettleTime serves
 * both as the pending marker and as the token given to the task.
 */
package app.media;

import android.os.SystemClock;
import android.view.OrientationEventListener;
import com.zalvimex.studio.MainActivity;

// Orientation listener that schedules a delayed check while the device is held in landscape.
public final class OrientationLockListener extends OrientationEventListener {
    public final MainActivity activity;
    public OrientationLockListener(MainActivity activity) {
        super(activity);
        this.activity = activity;
    }
    @Override public final void onOrientationChanged(int deg) {
        MainActivity _this = this.activity;
        // -1 is ORIENTATION_UNKNOWN. An unknown angle, fullscreen mode or rotationAnimated being
        // off each clears the pending time.
        if (_this.rotationAnimated && !_this.isFullscreen() && deg != -1) {
            // portrait is true for 25..335 inclusive, so the branch below runs for 0–24 and
            // 336–359 and also clears fullscreenExited.
            boolean portrait = (deg >= 25 && deg <= 335);
            if (!portrait) {
                _this.fullscreenExited = false;
                _this.stageSettleTime = 0L;
                return;
            }
            boolean leftLandscape = (65 <= deg && deg < 116);
            boolean rightLandscape = (245 <= deg && deg < 296);
            if ((leftLandscape || rightLandscape) && !_this.fullscreenExited) {
                // A nonzero time blocks a second post, and any reset to 0 re-enables posting.
                // Example: an angle of 90 posts after 350 ms, while 180 resets.
                if (_this.stageSettleTime != 0L) return;
                final long token = SystemClock.uptimeMillis();
                _this.stageSettleTime = token;
                _this.getWindow().getDecorView()
                    .postDelayed(new androidx.media3.exoplayer.audio.EnterFullscreenTask(_this, token, 2), 350L);
            } else {
                _this.stageSettleTime = 0L;
            }
        } else {
            _this.stageSettleTime = 0L;
        }
    }
}
