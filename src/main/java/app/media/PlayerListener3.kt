/*
 * Turns ExoPlayer state changes and errors into PlaybackState updates sent through the
 * repository's callback, keeping the repository's duration and playing flag in step along the way.
 * When the player becomes ready it applies any pending seek held in a shared DoubleRef, and on the
 * first ready state it turns playback on. When playback ends it removes this podcast's saved
 * resume position.
 */
package app.media

import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.media.PlaybackState2 as PlaybackState

class PlayerListener3(
    private val player: ExoPlayer,
    private val owner: PodcastRepository,
    private val seekPosition: kotlin.jvm.internal.Ref.DoubleRef,
    private val podcastKey: String
) : Player.Listener {
    /**
     * Set at the first READY so that playWhenReady is forced only once and a later user pause is
     * not overridden.
     */
    private var started = false

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (player.duration != C.TIME_UNSET) {
            // ExoPlayer reports milliseconds while the repository keeps seconds, so 95,000 ms
            // becomes 95.0; an unknown duration leaves the old value in place.
            owner.duration = player.duration / 1000.0
        }
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                // A buffering update still reports playing as true, so the UI treats a stall as
                // ongoing playback rather than a pause.
                owner.callback?.invoke(
                    PlaybackState(
                        position = owner.position,
                        duration = owner.duration,
                        playing = true,
                        buffering = true,
                        liveTitle = owner.liveTitle
                    )
                )
            }
            Player.STATE_READY -> {
                // Seek once to the pending position, if one was set
                if (seekPosition.element > 0) {
                    // The pending position is in seconds, for example 12.5 becomes seekTo(12500);
                    // a zero or negative value means no seek.
                    player.seekTo((seekPosition.element * 1000).toLong())
                    // The holder is shared with the caller, so zeroing it here stops a later READY
                    // after rebuffering from jumping back to the same spot.
                    seekPosition.element = 0.0
                }
                // Playback is forced on at the first READY transition.
                if (!started) {
                    player.playWhenReady = true
                    started = true
                }
                owner.callback?.invoke(
                    PlaybackState(
                        position = owner.position,
                        duration = owner.duration,
                        playing = player.playWhenReady,
                        buffering = false,
                        liveTitle = owner.liveTitle
                    )
                )
            }
            Player.STATE_ENDED -> {
                owner.playing = false
                // The key is built from the podcast key's hashCode and must match the key used to
                // save the position, so the next play starts from the beginning.
                owner.prefs().edit().remove("podcast_pos_${podcastKey.hashCode()}").apply()
                owner.callback?.invoke(
                    PlaybackState(
                        position = owner.position,
                        duration = owner.duration,
                        playing = false,
                        ended = true
                    )
                )
            }
        }
    }

    /**
     * The saved resume position is kept on error, unlike on ENDED; the player's message is put
     * into the error text.
     */
    override fun onPlayerError(error: PlaybackException) {
        owner.playing = false
        owner.callback?.invoke(
            PlaybackState(
                position = owner.position,
                duration = owner.duration,
                error = "Playback error: ${error.message}"
            )
        )
    }
}
