// Stand-in for media3's DefaultAudioSink: keeps the settings and processor chain it is built with.
package androidx.media3.exoplayer.audio;

import android.content.Context;
import androidx.media3.common.audio.AudioProcessor;

public final class DefaultAudioSink implements AudioSink {
    public final boolean enableFloatOutput;
    public final boolean enableAudioTrackPlaybackParams;
    public final AudioProcessor[] audioProcessors;

    private DefaultAudioSink(Builder b) {
        enableFloatOutput = b.enableFloatOutput;
        enableAudioTrackPlaybackParams = b.enableAudioTrackPlaybackParams;
        audioProcessors = b.audioProcessors;
    }

    public static final class Builder {
        private boolean enableFloatOutput;
        private boolean enableAudioTrackPlaybackParams;
        private AudioProcessor[] audioProcessors = new AudioProcessor[0];

        /**
         * The context is ignored; media3 uses it to read the device's audio capabilities.
         */
        public Builder(Context context) {}

        public Builder setEnableFloatOutput(boolean value) { enableFloatOutput = value; return this; }
        public Builder setEnableAudioTrackPlaybackParams(boolean value) { enableAudioTrackPlaybackParams = value; return this; }
        /**
         * Keeps the array as given with no null check; media3 wraps it in a
         * DefaultAudioProcessorChain.
         */
        public Builder setAudioProcessors(AudioProcessor[] processors) { audioProcessors = processors; return this; }
        public DefaultAudioSink build() { return new DefaultAudioSink(this); }
    }
}
