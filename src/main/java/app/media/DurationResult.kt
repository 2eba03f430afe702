package app.media

import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.ExoPlayer

/** Hands a gain found by [resolveDuration] to its callback, on the player's (main) thread. */
class DurationResult(private val callback: DurationCallback, private val library: LocalMusicLibrary, private val gain: Double?) : Runnable {
    override fun run() = callback(gain)
}

/** Posts [task] to the thread the phone library's player runs on. */
internal fun ExoPlayer?.post(task: Runnable) = Handler(Looper.getMainLooper()).post(task)
