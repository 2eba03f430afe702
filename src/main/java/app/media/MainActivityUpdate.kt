package app.media

import android.os.Build
import androidx.compose.runtime.MutableState
import com.zalvimex.studio.MainActivity

// Kind 0 applies the system bar state to the activity; kind 1 clears the
// state's flag when [visible] is set.
class MainActivityUpdate private constructor(
    private val kind: Int,
    private val visible: Boolean,
    private val host: Any,
) {
    constructor(activity: MainActivity, visible: Boolean) : this(0, visible, activity)

    constructor(visible: Boolean, state: MutableState<Boolean?>) : this(1, visible, state)

    fun run() {
        if (kind == 0) {
            val activity = host as MainActivity
            // Passes true when either [visible] is set or the activity reports its chrome hidden.
            activity.setSystemBarsVisible(visible || activity.isChromeHidden(), false)
            // The follow-up task is posted to the web view only on API 29 and above.
            if (Build.VERSION.SDK_INT >= 29) {
                activity.webView.post(MainActivityTask(3, activity, visible))
            }
        } else {
            // When [visible] is false, kind 1 does nothing.
            if (visible) (host as MutableState<Boolean?>).setFlag(false)
        }
    }
}
