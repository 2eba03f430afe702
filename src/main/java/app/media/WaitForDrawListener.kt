package app.media

import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import kotlin.jvm.internal.Ref

// Holds back drawing while the flag is set, for at most three seconds
class WaitForDrawListener(
    val waited: Ref.BooleanRef,
    val started: Long,
    val root: View,
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // Returning false skips this frame. Once the flag clears or 3 s have passed, the listener
        // removes itself and lets drawing go ahead.
        return if (waited.element && SystemClock.uptimeMillis() - started < 3_000L) false
        else root.viewTreeObserver.removeOnPreDrawListener(this@WaitForDrawListener).let { true }
    }
}
