package app.media

import android.view.View
import com.zalvimex.studio.MainActivity
import kotlin.jvm.internal.Ref

class ViewDelayRunnable(
    val kind: Int,
    val time: Long,
    val ref: Ref.IntRef,
    val activity: MainActivity,
    val view: View
) : Runnable {
    /**
     * Passes the captured time, view, activity and counter to MainActivity.waitForStatusHidden.
     */
    override fun run() {
        MainActivity.waitForStatusHidden(time, view, activity, ref)
    }
}
