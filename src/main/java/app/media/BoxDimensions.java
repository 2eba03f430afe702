/*
 * Immutable value holding a width, a height and a bit count. It provides field-by-field equality,
 * a hash built from all three fields, and a labelled toString.
 */
package app.media;

public final class BoxDimensions {
    public final int width;
    public final int height;
    public final int bits;

    public BoxDimensions(int width, int height, int bits) {
        this.width = width;
        this.height = height;
        this.bits = bits;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BoxDimensions) {
                BoxDimensions that = (BoxDimensions) other;
                if (this.width == that.width && this.height == that.height && this.bits == that.bits) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // All three fields feed the hash through s.g_2.a with multiplier 31, so two objects that
        // are equal also hash equal.
        return Integer.hashCode(this.bits) + ((s.g_2.a(this.height, Integer.hashCode(this.width) * 31, 31)));
    }

    @Override
    public final String toString() {
        int bits = this.bits;
        StringBuilder sb = new StringBuilder("Box(width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(", bits=");
        // a1.a0_2.l receives the builder, the bits value and the closing parenthesis, and produces
        // the final text.
        return a1.a0_2.l(sb, bits, ')');
    }
}
