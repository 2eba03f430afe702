/*
 * Describes video settings in which only videoBits varies. Width 320, height 240, fps 15,
 * audioKbps 128 and group 15 are fixed and appear only in hashCode and toString.
 */
package app.media;

public final class VideoSettings {
    public final int videoBits;

    public VideoSettings(int i) {
        this.videoBits = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality compares only videoBits, because every other setting is the same constant for
        // all instances.
        if ((obj instanceof VideoSettings) && this.videoBits == ((VideoSettings) obj).videoBits) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        int hash = s.g_2.a(15, s.g_2.a(240, Integer.hashCode(320) * 31, 31), 31);
        int hash1 = s.g_2.a(128, s.g_2.a(this.videoBits, hash, 31), 31);
        return Integer.hashCode(15) + hash1;
    }

    public final String toString() {
        return p.j.l(new StringBuilder("Settings(width=320, height=240, fps=15, videoBits="), this.videoBits, ", audioKbps=128, group=15)");
    }
}
