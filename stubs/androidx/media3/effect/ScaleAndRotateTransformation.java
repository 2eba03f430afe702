// Stand-in for media3's ScaleAndRotateTransformation effect: the rotation (kept, not rendered).
package androidx.media3.effect;

import androidx.media3.common.Effect;

public final class ScaleAndRotateTransformation implements Effect {
    public final float rotationDegrees;

    private ScaleAndRotateTransformation(float rotationDegrees) { this.rotationDegrees = rotationDegrees; }

    public static final class Builder {
        private float rotationDegrees;

        public Builder setRotationDegrees(float degrees) { rotationDegrees = degrees; return this; }
        public ScaleAndRotateTransformation build() { return new ScaleAndRotateTransformation(rotationDegrees); }
    }
}
