// Stand-in for media3's AudioRendererEventListener and its EventDispatcher (the two events the code's dispatch table sends).
package androidx.media3.exoplayer.audio;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderReuseEvaluation;

public interface AudioRendererEventListener {
    default void onAudioInputFormatChanged(Format format, DecoderReuseEvaluation evaluation) {}
    default void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}

    final class EventDispatcher {
        public final AudioRendererEventListener listener;

        /**
         * Events reach the listener at once on the calling thread; media3's dispatcher posts each
         * one to the handler it is built with.
         */
        public EventDispatcher(AudioRendererEventListener listener) { this.listener = listener; }

        public static void a(EventDispatcher d, boolean skipSilenceEnabled) { d.listener.onSkipSilenceEnabledChanged(skipSilenceEnabled); }

        public static void h(EventDispatcher d, Format format, DecoderReuseEvaluation evaluation) {
            d.listener.onAudioInputFormatChanged(format, evaluation);
        }
    }
}
