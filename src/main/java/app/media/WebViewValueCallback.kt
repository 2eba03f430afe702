package app.media

import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import com.zalvimex.studio.MainActivity

/**
 * Handles the result of a script evaluated in the WebView.
 *
 * When the result is "true" and either [activityRef] is set or
 * [MainActivity.hasBottomInset] is currently false, [listener] is handed to a
 * [PostVisualStateCallback]. Otherwise the check is repeated after 16 ms.
 */
class WebViewValueCallback(
    private val cornerRadius: Long,
    private val target: View,
    private val container: ViewGroup,
    private val activity: MainActivity,
    private val listener: ViewRemoveAction,
    private val activityRef: Boolean,
) : ValueCallback<String> {

    override fun onReceiveValue(result: String?) {
        // Null or any other result retries after 16 ms; a set activityRef skips the bottom-inset
        // check and is passed on as forceAnimation.
        if (result == "true" && (activityRef || !activity.hasBottomInset.value)) {
            // Listener runs only after the WebView has drawn its current state; the request id 0
            // is handed back to onComplete.
            activity.webView.postVisualStateCallback(
                0,
                PostVisualStateCallback(activity, listener)
            )
        } else {
            // Check again on the next frame
            container.postDelayed(
                AnimationRunner(
                    activity = activity,
                    target = target,
                    cornerRadius = cornerRadius,
                    listener = listener,
                    forceAnimation = activityRef,
                    container = container
                ), 16L
            )
        }
    }
}
