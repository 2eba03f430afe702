package app.media

import android.view.View
import com.zalvimex.studio.MainActivity
import kotlin.jvm.internal.Ref

class ViewDelayRunnable(
    val time: Long,
    val ref: Ref.BooleanRef,
    val activity: MainActivity,
    val view: View,
    val kind: Int
) : Runnable {
    /**
     * Passes the captured time, view, activity and flag to MainActivity.waitForStatusHidden.
     */
    override fun run() {
        MainActivity.waitForStatusHidden(time, view, activity, ref)
    }
}
