/*
 * Frame layout that checks each touch-down before its children get it. If the first visible,
 * non-zero-width child under the point is a WebView, it records the player's last touch time and
 * calls the page's calm function if it exists.
 */
package app.media

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import com.zalvimex.studio.MainActivity

/** Un tocco che cade su una WebView visibile viene registrato e notificato al JS; l'evento non viene mai intercettato. */
class TouchInterceptLayout(private val activity: MainActivity) : FrameLayout(activity) {

    override fun onInterceptTouchEvent(motionEvent: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked; moves and ups pass straight through.
        if (motionEvent.actionMasked != MotionEvent.ACTION_DOWN) return false
        val webViews = (0 until childCount).map { getChildAt(it) }
        // Children are scanned from index 0, so the lowest-drawn match is chosen; hit tests
        // include the left and top edges but exclude the right and bottom.
        if (webViews.firstOrNull { candidate ->
                candidate.visibility == View.VISIBLE && candidate.width > 0
                    && motionEvent.x >= candidate.left && motionEvent.x < candidate.right
                    && motionEvent.y >= candidate.top && motionEvent.y < candidate.bottom
            } !is WebView) return false
        val player = activity.studioModel.player
        // Uses uptimeMillis, which does not count deep sleep, so only compare it with other uptime
        // values.
        player.lastTouchTime = SystemClock.uptimeMillis()
        player.webView?.evaluateJavascript("window.calm && calm()", null)
        return false
    }
}
