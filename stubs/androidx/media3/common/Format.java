// Stand-in for media3's Format: the stream properties the code reads and rebuilds.
package androidx.media3.common;

public final class Format {
    public final String sampleMimeType;
    public final int width;
    public final int height;
    public final float frameRate;
    public final int averageBitrate;

    private Format(Builder b) {
        sampleMimeType = b.sampleMimeType;
        width = b.width;
        height = b.height;
        frameRate = b.frameRate;
        averageBitrate = b.averageBitrate;
    }

    public Builder buildUpon() {
        Builder b = new Builder();
        b.sampleMimeType = sampleMimeType;
        b.width = width;
        b.height = height;
        b.frameRate = frameRate;
        b.averageBitrate = averageBitrate;
        return b;
    }

    public static final class Builder {
        String sampleMimeType;
        int width = -1;
        int height = -1;
        float frameRate = -1f;
        int averageBitrate = -1;

        public Builder setSampleMimeType(String mime) { sampleMimeType = mime; return this; }
        public Builder setWidth(int w) { width = w; return this; }
        public Builder setHeight(int h) { height = h; return this; }
        public Builder setFrameRate(float rate) { frameRate = rate; return this; }
        public Builder setAverageBitrate(int bitrate) { averageBitrate = bitrate; return this; }
        public Format build() { return new Format(this); }
    }
}
