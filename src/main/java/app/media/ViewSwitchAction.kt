/*
 * Runs one UI action on the main activity, chosen by kind, then calls onDone. Any kind other than
 * 0 plays the select feedback.
 */
package app.media

import com.zalvimex.studio.MainActivity

internal class ViewSwitchAction(
    private val activity: MainActivity,
    private val onDone: Function0<Unit>,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> { // hide the WebView
                // Cancelling first stops a running animation from overwriting the alpha set next.
                activity.webView.animate().cancel()
                activity.webView.alpha = 0f
            }
            else -> { // report the selection to the studio model
                activity.studioModel.playFeedback("select")
            }
        }
        onDone()
    }
}
