// Stand-in for media3's VideoEncoderSettings: requested bitrate, profile/level and key-frame interval.
package androidx.media3.transformer;

public final class VideoEncoderSettings {
    public final int bitrate;
    public final int profile;
    public final int level;
    public final float iFrameIntervalSeconds;

    private VideoEncoderSettings(Builder b) {
        bitrate = b.bitrate;
        profile = b.profile;
        level = b.level;
        iFrameIntervalSeconds = b.iFrameIntervalSeconds;
    }

    public static final class Builder {
        private int bitrate = -1;
        private int profile = -1;
        private int level = -1;
        private float iFrameIntervalSeconds = 1f;

        public Builder setBitrate(int bitrate) { this.bitrate = bitrate; return this; }
        public Builder setEncodingProfileLevel(int profile, int level) { this.profile = profile; this.level = level; return this; }
        public Builder setiFrameIntervalSeconds(float seconds) { iFrameIntervalSeconds = seconds; return this; }
        public VideoEncoderSettings build() { return new VideoEncoderSettings(this); }
    }
}
