package app.media

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.OrientationEventListener
import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.zalvimex.studio.MainActivity
import kotlinx.coroutines.delay

/** Clears the status line after its time, unless a newer status replaced it; kind 5 (a disconnect) also clears the warning. */
class StatusTimeoutTask(private val token: Int, private val activity: MainActivity, private val kind: Int) : Runnable {
    override fun run() {
        if (activity.statusToken != token) return
        activity.statusMessage.value = null
        if (kind == 5) activity.setStatusWarning(false)
    }
}

/** Sessions opened on the iPod, dropped when it goes away. */
object DeviceSessionCache {
    val sessions = HashMap<String, Any?>()

    fun clear() = sessions.clear()
}

/** Track lists read from the iPod, dropped when it goes away. */
object TrackCache {
    val entries = HashMap<String, List<Track2>>()
    var revision = 0
        private set

    fun reset() {
        entries.clear()
        revision++
    }
}

/** Brings the hidden web view back once the page has had a frame to draw. */
suspend fun refreshTask(activity: MainActivity) {
    delay(16)
    activity.restoreOnScroll()
}

/** The skin the page draws for a detected iPod: its model's own, when the page has one. */
fun skinFor(info: IpodInfo?): String? = info?.modelId?.takeIf { id -> IpodModel.entries.any { it.getCode() == id } }

/** An import that did not happen, with the reason shown to the user. */
class ImportFailure(val message: String) : ApiResult()

/** The page asked for immersive mode: [full] hides the system bars; [background] keeps them hidden behind the page. */
class UiUpdateTask(private val activity: MainActivity, private val full: Boolean, private val background: Boolean) : Runnable {
    constructor(full: Boolean, background: Boolean, activity: MainActivity) : this(activity, full, background)

    override fun run() {
        activity.keepImmersive.value = full
        activity.setSystemBarsVisible(!full, background)
    }
}

/** Follows the phone's rotation while auto-rotate is on: each new quarter turn is applied to the screen. */
class OrientationDetector(private val activity: MainActivity) : OrientationEventListener(activity) {
    override fun onOrientationChanged(orientation: Int) {
        if (orientation == ORIENTATION_UNKNOWN) return
        val quarter = ((orientation + 45) / 90) % 4
        if (activity.lastOrientation != quarter) {
            activity.lastOrientation = quarter
            activity.lastOrientationChange = SystemClock.uptimeMillis()
            activity.applyOrientation()
        }
    }
}

/** Keeps the activity's shared flags in step with its lifecycle. */
class LifecycleWatcher(private val activity: MainActivity) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        MainActivity.active = true
    }

    override fun onResume(owner: LifecycleOwner) {
        MainActivity.isResumed = true
        MainActivity.resumed = true
        MainActivity.foreground = true
    }

    override fun onPause(owner: LifecycleOwner) {
        MainActivity.isResumed = false
        MainActivity.resumed = false
        MainActivity.foreground = false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        MainActivity.active = false
    }
}

/** A display added, removed or resized (a fold, a second screen) can change the window's split. */
class DisplayWatcher(private val activity: MainActivity) : DisplayManager.DisplayListener {
    override fun onDisplayAdded(displayId: Int) = update()
    override fun onDisplayRemoved(displayId: Int) = update()
    override fun onDisplayChanged(displayId: Int) = update()

    private fun update() {
        activity.inMultiWindow.value = activity.isInMultiWindowMode
    }

    fun register() = (activity.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).registerDisplayListener(this, activity.handler)
}
