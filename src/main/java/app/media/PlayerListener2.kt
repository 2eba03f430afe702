/*
 * Forwards ExoPlayer events to a LocalMusicLibrary, ignoring callbacks from any player that is no
 * longer the owner's current one. State changes become PlaybackState2 values sent to the owner's
 * stateListener. The owner's handler starts the progress ticker when playback begins, and the
 * ticker is removed when playback ends. On an automatic move into a preloaded item, the finished
 * item and its length are saved as pendingItem and the queue is trimmed. Audio session changes
 * skip the identity check and always reach the audio effects.
 */
package app.media

import android.util.Log
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.ExoPlayer

// Forwards the events of one player while it is still the owner's current player.
class PlayerListener2(private val owner: LocalMusicLibrary, private val player: ExoPlayer) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        // Identity check: a replaced player may still deliver late events, which must not touch
        // the owner's state.
        if (player !== owner.player) return
        when (state) {
            Player.STATE_READY -> owner.reportPlaybackState()
            Player.STATE_ENDED -> {
                owner.released = false
                owner.stateListener?.invoke(PlaybackState2(advanced = true))
                // Stops progress updates once the track has ended.
                owner.handler.removeCallbacks(owner.progressTicker)
            }
            Player.STATE_BUFFERING -> owner.stateListener?.invoke(PlaybackState2(buffering = true))
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (player !== owner.player) return
        owner.reportPlaybackState()
        owner.scrobbler.setPlaying(isPlaying)
        // Progress heartbeat only while actually playing.
        if (isPlaying) {
            // Removing first leaves at most one pending ticker, and the first tick comes after 500
            // ms.
            owner.handler.removeCallbacks(owner.progressTicker)
            owner.handler.postDelayed(owner.progressTicker, 500)
        }
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {
        owner.audioEffects.setAudioSessionId(audioSessionId)
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        // Seeks and playlist edits are ignored entirely here, including the lastUri update.
        if (player !== owner.player || reason != Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) return
        // Crossed into a preloaded item by itself: keep the finished one and drop it from the queue.
        if (player.currentMediaItemIndex > 0) {
            val previous = player.currentMediaItemIndex - 1
            // Unknown or non-positive lengths become null and fall back to fallbackDuration. A
            // length of 215000 ms is stored as 215.0 seconds.
            val duration = runCatching {
                player.currentTimeline.getWindow(previous, Timeline.Window()).durationMs
            }.getOrNull()?.takeIf { it > 0 && it != C.TIME_UNSET }
            val mediaItem = player.getMediaItemAt(previous)
            owner.pendingItem = mediaItem to (
                if (duration != null) duration / 1000.0 else owner.fallbackDuration
                )
            // Drops every item before the current one, so the new current item sits at index 0.
            // From index 1, item 0 is removed.
            player.removeMediaItems(0, player.currentMediaItemIndex)
        }
        // Null when the item or its local configuration is absent.
        owner.lastUri = mediaItem?.localConfiguration?.uri?.toString()
        Log.i("LocalMusic", "gapless: on to ${owner.lastUri}")
        owner.stateListener?.invoke(PlaybackState2(advanced = true))
    }

    override fun onPlayerError(error: PlaybackException) {
        if (player !== owner.player) return
        owner.stateListener?.invoke(PlaybackState2(error = error.message))
    }
}
