// Stand-in for media3's AudioEncoderSettings: the requested bitrate.
package androidx.media3.transformer;

public final class AudioEncoderSettings {
    public final int bitrate;

    private AudioEncoderSettings(int bitrate) { this.bitrate = bitrate; }

    public static final class Builder {
        private int bitrate = 128_000;

        public Builder setBitrate(int bitrate) { this.bitrate = bitrate; return this; }
        public AudioEncoderSettings build() { return new AudioEncoderSettings(bitrate); }
    }
}
