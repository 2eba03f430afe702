/*
 * Turns the files source's ExoPlayer events into PlaybackState2 updates for files.onState. The
 * updates stop once files.player names a different player.
 */
package app.media

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/** Reports the imported file's playback to the page while [player] is the files source's player. */
class FilesPlayerListener(private val player: ExoPlayer, private val files: ImportedTrackLibrary, private val request: Map<String, Any?>) : Player.Listener {
    private fun report(ended: Boolean = false) {
        // Events from a player that is no longer files.player are dropped, so they cannot
        // overwrite the newer player's state.
        if (files.player !== player) return
        val known = (request["seconds"] as? Number)?.toDouble() ?: 0.0
        // Until ExoPlayer knows the length, duration is not positive, so the request's "seconds"
        // is used, or 0.0 without it. For example, 215000 ms reports 215.0.
        val duration = player.duration.takeIf { it > 0L }?.let { it / 1000.0 } ?: known
        files.onState?.invoke(
            PlaybackState2(player.currentPosition / 1000.0, duration, player.isPlaying && !ended,
                player.playbackState == Player.STATE_BUFFERING, ended, liveTitle = request["title"] as? String)
        )
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) = report()

    /**
     * Only STATE_ENDED sets ended, which also reports the track as not playing.
     */
    override fun onPlaybackStateChanged(playbackState: Int) = report(playbackState == Player.STATE_ENDED)

    override fun onPlayerError(error: PlaybackException) {
        if (files.player === player) files.onState?.invoke(PlaybackState2(error = error.message))
    }
}
