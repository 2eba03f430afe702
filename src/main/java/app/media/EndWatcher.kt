package app.media

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/** Tells a source's ticker when its player has played its track to the end. */
class EndWatcher {
    fun hasEnded(player: ExoPlayer): Boolean = player.playbackState == Player.STATE_ENDED
}
