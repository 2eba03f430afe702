// Stand-in for media3's ExoPlayer and its Builder; the player itself is StandInPlayer (no decoding, state only).
package androidx.media3.exoplayer;

import android.content.Context;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.source.MediaSource;

public interface ExoPlayer extends Player {
    final class Builder {
        final Context context;
        final RenderersFactory renderersFactory;
        MediaSource.Factory mediaSourceFactory;
        AudioAttributes audioAttributes;
        boolean handleAudioFocus;
        int wakeMode;

        /**
         * This constructor leaves the renderers factory null, unlike media3, which supplies a
         * DefaultRenderersFactory for it.
         */
        public Builder(Context context) { this(context, null); }

        public Builder(Context context, RenderersFactory renderersFactory) {
            this.context = context;
            this.renderersFactory = renderersFactory;
        }

        public Builder setMediaSourceFactory(MediaSource.Factory factory) { mediaSourceFactory = factory; return this; }

        public Builder setAudioAttributes(AudioAttributes attributes, boolean handleAudioFocus) {
            this.audioAttributes = attributes;
            this.handleAudioFocus = handleAudioFocus;
            return this;
        }

        public Builder setWakeMode(int wakeMode) { this.wakeMode = wakeMode; return this; }

        /**
         * Here build() can be called more than once; media3's build() throws IllegalStateException
         * on a second call.
         */
        public ExoPlayer build() { return new StandInPlayer(this); }
    }
}
