package app.playback

import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer
import com.zalvimex.studio.AlarmService

/** After the alarm's stream [player] failed with [error], moves on to the sound after [index]. */
class PlayerErrorRunnable(
    private val error: PlaybackException,
    private val service: AlarmService,
    private val player: ExoPlayer,
    private val index: Int,
) : Runnable {
    override fun run() = AlarmService.advanceStation(service, player, index, "error ${error.errorCode}")
}
