// Stand-in for media3's FrameDropEffect: the target frame rate (kept, not rendered).
package androidx.media3.effect;

import androidx.media3.common.Effect;

public final class FrameDropEffect implements Effect {
    public final float targetFrameRate;

    private FrameDropEffect(float targetFrameRate) { this.targetFrameRate = targetFrameRate; }

    public static FrameDropEffect createDefaultFrameDropEffect(float targetFrameRate) { return new FrameDropEffect(targetFrameRate); }
}
