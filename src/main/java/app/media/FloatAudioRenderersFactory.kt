/*
 * Gives ExoPlayer an audio sink whose processor chain holds one EqualizerAudioProcessor, starting
 * with an empty sample array. Float output and AudioTrack playback params follow the flags that
 * DefaultRenderersFactory passes in.
 */
package app.media

import android.content.Context
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink

/**
 * DefaultRenderersFactory il cui AudioSink fa passare l'audio per un [EqualizerAudioProcessor].
 */
@UnstableApi
class FloatAudioRenderersFactory(context: Context) : DefaultRenderersFactory(context) {
    /**
     * A new EqualizerAudioProcessor is built on each call, so sinks built by separate calls never
     * share processor state.
     */
    override fun buildAudioSink(
        context: Context,
        enableFloatOutput: Boolean,
        enableAudioTrackPlaybackParams: Boolean,
    ): AudioSink = DefaultAudioSink.Builder(context)
        .setEnableFloatOutput(enableFloatOutput)
        .setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams)
        .setAudioProcessors(arrayOf<AudioProcessor>(EqualizerAudioProcessor().apply { samples = floatArrayOf() }))
        .build()
}
