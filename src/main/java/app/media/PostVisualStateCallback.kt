package app.media

import android.webkit.WebView
import com.zalvimex.studio.MainActivity

/**
 * Called once the WebView has drawn its current visual state; [listener] is
 * then run on the next animation frame.
 */
class PostVisualStateCallback(
    private val activity: MainActivity,
    private val listener: ViewRemoveAction,
) : WebView.VisualStateCallback() {
    /**
     * The id is unused; listener runs on the UI thread at the next frame.
     */
    override fun onComplete(id: Long) {
        activity.webView.postOnAnimation { listener.run(activity) }
    }
}
