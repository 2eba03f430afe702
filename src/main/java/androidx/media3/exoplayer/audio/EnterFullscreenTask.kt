package androidx.media3.exoplayer.audio

import com.zalvimex.studio.MainActivity

/**
 * Kind 2: the phone has stayed in landscape since [token]; unless a newer reading reset
 * stageSettleTime in the meantime, the front view goes full screen.
 */
class EnterFullscreenTask(private val activity: MainActivity, private val token: Long, private val kind: Int) : Runnable {
    override fun run() {
        if (activity.stageSettleTime == token) {
            activity.stageSettleTime = 0L
            activity.enterFullscreen()
        }
    }
}
