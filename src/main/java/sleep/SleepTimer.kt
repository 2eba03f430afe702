package sleep

import android.os.Handler
import android.os.Looper

/** The sleep timer: after the chosen time the pending run clears itself and calls [f] (the bridge stops playback). */
class SleepTimer {
    @JvmField var handler: Any? = Handler(Looper.getMainLooper())
    /** The pending run (the shared runnable's kind 25), null when no timer is set. */
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null

    var pending: Any?
        get() = e
        set(value) { e = value }
    var onFinish: (() -> Any?)?
        @Suppress("UNCHECKED_CAST") get() = f as (() -> Any?)?
        set(value) { f = value }

    /** Sets the timer to [seconds] from now; 0 or less switches it off. */
    fun start(seconds: Int) {
        val main = handler as Handler
        (e as Runnable?)?.let { main.removeCallbacks(it) }
        e = null
        if (seconds <= 0) return
        val run = androidx.core.app.SharedRunnable(25, this)
        e = run
        main.postDelayed(run, seconds * 1000L)
    }
}
