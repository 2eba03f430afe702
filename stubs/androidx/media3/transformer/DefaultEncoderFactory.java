// Stand-in for media3's DefaultEncoderFactory: picks the first platform encoder for the format's MIME type.
package androidx.media3.transformer;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import androidx.media3.common.Format;

public final class DefaultEncoderFactory implements Codec.EncoderFactory {
    private final Context context;
    public final VideoEncoderSettings videoEncoderSettings;
    public final AudioEncoderSettings audioEncoderSettings;

    private DefaultEncoderFactory(Builder b) {
        context = b.context;
        videoEncoderSettings = b.video;
        audioEncoderSettings = b.audio;
    }

    @Override public Codec createForAudioEncoding(Format format) throws ExportException {
        // Uses fixed 44100 Hz stereo here; media3 takes the sample rate and channel count from the
        // format.
        MediaFormat mf = MediaFormat.createAudioFormat(format.sampleMimeType, 44100, 2);
        mf.setInteger(MediaFormat.KEY_BIT_RATE, audioEncoderSettings.bitrate);
        return new DefaultCodec(context, format, mf, encoderFor(format.sampleMimeType), false, null);
    }

    @Override public Codec createForVideoEncoding(Format format) throws ExportException {
        MediaFormat mf = MediaFormat.createVideoFormat(format.sampleMimeType, format.width, format.height);
        // An unset bitrate goes through as -1; media3 estimates one instead.
        mf.setInteger(MediaFormat.KEY_BIT_RATE, videoEncoderSettings.bitrate);
        return new DefaultCodec(context, format, mf, encoderFor(format.sampleMimeType), false, null);
    }

    /**
     * Takes the first encoder listing the MIME type, with no check of size, bitrate or profile
     * support.
     */
    private static String encoderFor(String mime) throws ExportException {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) continue;
            for (String type : info.getSupportedTypes()) if (type.equalsIgnoreCase(mime)) return info.getName();
        }
        throw new ExportException("No encoder for " + mime, null, 4003);
    }

    public static final class Builder {
        private final Context context;
        private VideoEncoderSettings video = new VideoEncoderSettings.Builder().build();
        private AudioEncoderSettings audio = new AudioEncoderSettings.Builder().build();

        public Builder(Context context) { this.context = context; }

        public Builder setRequestedVideoEncoderSettings(VideoEncoderSettings settings) { video = settings; return this; }
        public Builder setRequestedAudioEncoderSettings(AudioEncoderSettings settings) { audio = settings; return this; }
        public DefaultEncoderFactory build() { return new DefaultEncoderFactory(this); }
    }
}
