/*
 * Immutable equalizer band of frequency, gain and Q, compared by value. clamped derives a bounded
 * copy.
 */
package app.media;

public final class PeqBand {
    public final double freq; // Hz
    public final double gain; // dB
    public final double q;

    public PeqBand(double freq, double gain, double q) {
        this.freq = freq;
        this.gain = gain;
        this.q = q;
    }

    /**
     * Bounds are 20 to 20000 Hz, -12 to 12 dB and Q 0.3 to 8; the receiver is left as is and a new
     * band returned.
     */
    public final PeqBand clamped() {
        return new PeqBand(t1.c_2.m(this.freq, 20.0d, 20000.0d), t1.c_2.m(this.gain, -12.0d, 12.0d), t1.c_2.m(this.q, 0.3d, 8.0d));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PeqBand)) {
            return false;
        }
        PeqBand peqBand = (PeqBand) other;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==,
        // which keeps equals consistent with Double.hashCode.
        if (Double.compare(this.freq, peqBand.freq) == 0 && Double.compare(this.gain, peqBand.gain) == 0 && Double.compare(this.q, peqBand.q) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the Double.hashCode values as (freq·31 + gain)·31 + q.
        return Double.hashCode(this.q) + ((Double.hashCode(this.gain) + (Double.hashCode(this.freq) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PeqBand(freq=");
        sb.append(this.freq);
        sb.append(", gain=");
        sb.append(this.gain);
        sb.append(", q=");
        sb.append(this.q);
        sb.append(")");
        return sb.toString();
    }
}
