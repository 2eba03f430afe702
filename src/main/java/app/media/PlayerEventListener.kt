/*
 * Forwards Media3 player events to PlaybackRepository. Changes to playing or state refresh the
 * reported position. The end of playback and errors are sent as PlaybackState2 through the
 * optional onState callback.
 */
package app.media

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

class PlayerEventListener(private val owner: PlaybackRepository) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        owner.reportPosition()
    }

    override fun onPlaybackStateChanged(state: Int) {
        val owner = this.owner
        // 4 is Player.STATE_ENDED; position and duration are both set to duration, so the track
        // shows as finished.
        if (state == 4) {
            owner.onState?.invoke(PlaybackState2(owner.duration, owner.duration, ended = true, artwork = owner.artwork))
        } else owner.reportPosition()
    }

    override fun onPlayerError(error: PlaybackException) {
        // Only the error text is set; other fields keep their PlaybackState2 defaults.
        owner.onState?.invoke(PlaybackState2(error = localized("Brano non riproducibile", "Cannot play this song", "Kan dit nummer niet afspelen")))
    }
}
