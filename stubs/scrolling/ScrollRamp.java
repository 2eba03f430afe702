// Stand-in for androidx.core's AutoScrollHelper.ClampedScroller (named scrolling.ScrollRamp by the code): the ramp of scroll speed over time.
package scrolling;

public class ScrollRamp {
    public long startTime = Long.MIN_VALUE;
    public long stopTime = -1L;
    public long deltaTime;
    public float stopValue;
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public float targetVelocity;

    /** 0 to 0.5 while ramping up from startTime, then from 1 - stopValue to 1 while ramping down after stopTime. */
    public float getValueAt(long currentTime) {
        if (currentTime < startTime) return 0f;
        if (stopTime < 0 || currentTime < stopTime) {
            return 0.5f * clamp((currentTime - startTime) / (float) rampUpDuration);
        }
        return (1f - stopValue) + stopValue * clamp((currentTime - stopTime) / (float) rampDownDuration);
    }

    private static float clamp(float value) { return Math.max(0f, Math.min(1f, value)); }
}
