/*
 * Builds an ExoPlayer whose renderers come from FloatAudioRenderersFactory and whose media sources
 * use an extractors factory with MP3 flag 4 and constant-bitrate seeking enabled. Each call
 * returns a new player.
 */
package app.media

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.extractor.DefaultExtractorsFactory

// Creates an ExoPlayer with DefaultMediaSourceFactory, MP3 extractor flags 4
// and constant-bitrate seeking enabled.
object PlayerFactory {
    fun createPlayer(context: Context): ExoPlayer {
        val extractorsFactory = DefaultExtractorsFactory()
            .setMp3ExtractorFlags(4)
            .setConstantBitrateSeekingEnabled(true)

        val renderersFactory = FloatAudioRenderersFactory(context)

        return ExoPlayer.Builder(context, renderersFactory)
            .setMediaSourceFactory(DefaultMediaSourceFactory(context, extractorsFactory))
            .build()
    }
}
