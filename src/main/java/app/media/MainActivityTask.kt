package app.media

import android.graphics.Rect
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import com.zalvimex.studio.MainActivity

// Runnable whose `kind` selects which action to run on the target object with `flag`.
class MainActivityTask(val kind: Int, val target: Any, val flag: Boolean) : Runnable {

    /**
     * Secondary constructor fixes kind to 1, so this form always runs the fullscreen sync on the
     * activity.
     */
    constructor(flag: Boolean, activity: MainActivity) : this(1, activity, flag)

    // kind=0: set keep-screen-on on the player view
    // kind=1: enter or leave fullscreen so that it matches the flag
    // kind=2: flip keepImmersive when it equals the flag, then update the system bars
    // kind=3: gesture exclusion over the whole web view when the flag is set, none otherwise
    // other kinds: audio renderer event dispatch
    override fun run() {
        // Kinds 0 to 3 need a MainActivity target, and the else branch needs an EventDispatcher; a
        // mismatched pair throws ClassCastException.
        when (kind) {
            0 -> {
                val host = target as MainActivity
                // Does nothing when playerHost is null.
                host.playerHost?.setKeepScreenOn(flag)
            }
            1 -> {
                val activity = target as MainActivity
                // Acts only when the current state differs from the flag, so running this twice is
                // harmless.
                if (flag && !activity.isFullscreen()) {
                    activity.enterFullscreen(showHint = false)
                } else if (!flag && activity.isFullscreen()) {
                    activity.exitFullscreen(showHint = false)
                }
            }
            2 -> {
                val activity = target as MainActivity
                // When flag is true, immersive mode is turned off; when flag is false, it is
                // turned on. Bars are updated only when the value changed.
                if (activity.keepImmersive.value == flag) {
                    activity.keepImmersive.value = !flag
                    activity.updateSystemBars()
                }
            }
            3 -> {
                val activity = target as MainActivity
                MediaUtils.setGestureExclusionRects(
                    activity.webView,
                    if (flag) {
                        // Size is read when the task runs; an unlaid-out view gives a 0×0 rect.
                        listOf(Rect(0, 0, activity.webView.width, activity.webView.height))
                    } else {
                        emptyList()
                    }
                )
            }
            else -> {
                val dispatcher = target as AudioRendererEventListener.EventDispatcher
                AudioRendererEventListener.EventDispatcher.a(dispatcher, flag)
            }
        }
    }
}
