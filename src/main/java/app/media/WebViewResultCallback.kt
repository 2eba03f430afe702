/*
 * Polls a script result from a WebView. A literal "true" clears keepWaiting, and anything else
 * schedules another ViewDelayRunnable on the root view after 80 ms, passing the original start
 * time along.
 */
package app.media

import android.view.View
import android.webkit.ValueCallback
import com.zalvimex.studio.MainActivity
import kotlin.jvm.internal.Ref

class WebViewResultCallback : ValueCallback<String> {

    private val startTime: Long
    private val rootView: View
    private val activity: MainActivity
    private val keepWaiting: Ref.BooleanRef

    constructor(startTime: Long, rootView: View, activity: MainActivity, keepWaiting: Ref.BooleanRef) {
        this.startTime = startTime
        this.rootView = rootView
        this.activity = activity
        this.keepWaiting = keepWaiting
    }

    override fun onReceiveValue(result: String?) {
        if (result == "true") {
            keepWaiting.element = false
            return
        }
        // A null result counts as not ready and retries too.
        rootView.postDelayed(ViewDelayRunnable(startTime, keepWaiting, activity, rootView, 0), 80L)
    }
}
