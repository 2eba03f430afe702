/*
 * Reacts to a polled JavaScript answer: "true" hides the view after 80 ms, and any other answer
 * re-polls in 60 ms until 1500 ms have passed.
 */
package app.media

import android.os.SystemClock
import android.webkit.ValueCallback
import com.zalvimex.studio.MainActivity

class JsPollCallback(
    private val startTime: Long,
    private val activity: MainActivity,
    private val forceRetry: Boolean
) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        val hideRunnable = activity.hideRunnable
        val start = startTime
        val force = forceRetry
        val result = value
        MainActivity.isResumed
        if (result == "true") {
            activity.containerView.postDelayed(hideRunnable, 80)
        } else if (SystemClock.uptimeMillis() - start > 1500) {
            activity.containerView.post(hideRunnable)
        } else {
            // Passing the original start on keeps the 1500 ms limit counting from the first poll,
            // not from this retry.
            activity.containerView.postDelayed(ActivityRunnable(activity, force, start, 0), 60)
        }
    }
}
