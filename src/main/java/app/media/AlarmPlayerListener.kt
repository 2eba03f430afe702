/*
 * Reacts to playback events of the alarm's radio ExoPlayer by rearming or cancelling two watchdog
 * runnables on the service handler. The shared sounding flag records the first time the player
 * becomes ready, which both cancels the start watchdog and lets later buffering rearm the stall
 * watchdog. Ended playback and player errors cancel both watchdogs and post a runnable for that
 * player.
 */
package app.media

import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.playback.PlayerErrorRunnable
import com.zalvimex.studio.AlarmService
import kotlin.jvm.internal.Ref

/**
 * Follows the alarm's radio player. Events from a player that is no longer
 * the service's current one are ignored.
 */
class AlarmPlayerListener(
    private val svc: AlarmService,
    private val player: ExoPlayer,
    private val watchdog: AlarmTimeoutRunnable,
    private val sounding: Ref.BooleanRef,
    private val startWatchdog: AlarmTimeoutRunnable,
    private val alarmId: Int
) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        // The identity check against the service's current player keeps late callbacks from a
        // replaced player away from the newer player's watchdogs.
        if (svc.exoPlayer !== player)
            return
        when (state) {
            Player.STATE_BUFFERING -> {
                // A stream that has already played is breathing, not stuck:
                // give it twelve seconds before the watchdog believes otherwise.
                if (sounding.element) {
                    svc.handler.removeCallbacks(watchdog)
                    svc.handler.postDelayed(watchdog, 12_000)
                }
            }

            Player.STATE_READY -> {
                // The stall watchdog is cancelled on every ready, but the flag and the start
                // watchdog change only on the first one.
                svc.handler.removeCallbacks(watchdog)
                if (!sounding.element) {
                    sounding.element = true
                    svc.handler.removeCallbacks(startWatchdog)
                    Log.i("WakeAlarm", "sounding: radio ($alarmId)")
                }
            }

            Player.STATE_ENDED -> {
                svc.handler.removeCallbacks(startWatchdog)
                svc.handler.removeCallbacks(watchdog)
                // Both watchdogs are removed first so neither can fire after this one-shot
                // runnable is queued.
                svc.handler.post(AlarmTimeoutRunnable(svc, player, alarmId, 2))
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        if (svc.exoPlayer !== player)
            return
        svc.handler.removeCallbacks(startWatchdog)
        svc.handler.removeCallbacks(watchdog)
        svc.handler.post(PlayerErrorRunnable(error, svc, player, alarmId))
    }
}
