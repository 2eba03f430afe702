package androidx.media3.exoplayer.video

import android.view.OrientationEventListener
import com.zalvimex.studio.MainActivity

/** Leaves fullscreen when the phone has stayed upright since [since] (posted 700 ms after it turned upright). */
class ExitFullscreenTask(private val activity: MainActivity, private val since: Long, private val watcher: OrientationEventListener) : Runnable {
    override fun run() {
        if (activity.lastFullscreenTime != since || !activity.isFullscreen()) return
        activity.lastFullscreenTime = 0
        activity.initialFullscreen = false
        watcher.disable()
        activity.exitFullscreen()
    }
}
