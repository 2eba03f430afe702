/*
 * Relays ExoPlayer events to its owning PlayerController. A change between playing and paused
 * pushes state and restarts a delayed hide. The end of playback and errors are reported through
 * the controller's optional position listener.
 */
package app.media

import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class PlayerEventListener2(val player: ExoPlayer, val owner: PlayerController) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val outer = owner
        outer.pushState()
        // Cancelling first keeps at most one hide pending. A pause leaves none scheduled, and a
        // resume starts a fresh 500 ms delay.
        outer.handler.removeCallbacks(outer.hideRunnable)
        if (isPlaying) {
            owner.handler.postDelayed(owner.hideRunnable, 500L)
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        Log.i("IpodVideoPlayer", "state ${playbackState}, playWhenReady ${player.playWhenReady}, at ${player.currentPosition} ms")
        // Other playback states are only logged.
        if (playbackState == Player.STATE_ENDED) {
            owner.positionListener?.invoke(PlaybackState2(playing = false, ended = true))
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        Log.e("IpodVideoPlayer", "error ${error.errorCodeName}: ${error.message}", error)
        owner.positionListener?.invoke(PlaybackState2(playing = false, error = error.errorCodeName))
    }
}
