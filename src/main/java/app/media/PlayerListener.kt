/*
 * Turns ExoPlayer events into actions on a RadioSource: state notifications, audio-effect session
 * updates, reconnect requests, and timers posted on the owner's handler. Ready and buffering
 * states rearm or cancel stallTask, stopTask and pendingStart, so only the latest arming of each
 * stays pending.
 */
package app.media

import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import app.playlist.DelayedTask

class PlayerListener(val owner: RadioSource) : Player.Listener {
    override fun onAudioSessionIdChanged(audioSessionId: Int) {
        owner.audioEffects.attachSession(audioSessionId)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        owner.notifyState()
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        // Empty or unchanged titles are ignored, so notifyState fires only when the title really
        // changes.
        val meta = mediaMetadata.title?.toString()?.takeIf { it.isNotEmpty() }
        if (meta != null && meta != owner.title) {
            owner.title = meta
            owner.notifyState()
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        val o = owner
        val stall = o.stallTask
        val stop = o.stopTask
        val handler = o.handler

        when (playbackState) {
            Player.STATE_READY -> {
                // Cancels any stop timer and restarts the stall timer at 20 s. Any pending start
                // task is then replaced by a fresh one due 1 s later.
                handler.removeCallbacks(stop)
                handler.removeCallbacks(stall)
                handler.postDelayed(stall, 20_000L)
                o.notifyState()
                val ps = o.pendingStart
                if (ps != null) {
                    handler.removeCallbacks(ps)
                }
                val task = DelayedTask(22, o)
                o.pendingStart = task
                handler.postDelayed(task, 1_000L)
            }

            Player.STATE_ENDED -> {
                o.scheduleReconnect("the stream closed")
            }

            Player.STATE_BUFFERING -> {
                handler.removeCallbacks(stop)
                // The 15 s stop timer is rearmed only while the owner is not stopped. The listener
                // still gets a buffering status with zero position and zero duration.
                if (!o.stopped) {
                    handler.postDelayed(stop, 15_000L)
                }
                val listener = o.stateListener
                if (listener != null) {
                    listener.invoke(
                        PlaybackStatus(
                            0.0, 0.0, false, true, false,
                            null, null, o.title,
                        )
                    )
                }
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // The stall timer is cancelled before a reconnect is requested with the error's code name.
        owner.handler.removeCallbacks(owner.stallTask)
        val name = error.errorCodeName
        owner.scheduleReconnect(name)
    }
}
