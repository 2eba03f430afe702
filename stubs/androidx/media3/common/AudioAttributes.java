// Stand-in for media3's AudioAttributes: hands on to android.media.AudioAttributes.
package androidx.media3.common;

public final class AudioAttributes {
    public final android.media.AudioAttributes platform;

    private AudioAttributes(android.media.AudioAttributes platform) { this.platform = platform; }

    public static final class Builder {
        /**
         * Unset usage stays USAGE_UNKNOWN here; media3's builder defaults USAGE_MEDIA.
         */
        private final android.media.AudioAttributes.Builder b = new android.media.AudioAttributes.Builder();
        public Builder setUsage(int usage) { b.setUsage(usage); return this; }
        public Builder setContentType(int type) { b.setContentType(type); return this; }
        public AudioAttributes build() { return new AudioAttributes(b.build()); }
    }
}
