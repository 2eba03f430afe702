/*
 * A zero-argument function that performs one action on an IpodWebBridge host, chosen by the kind
 * given at construction. Kind 0 runs a HostRunnable on the main thread and blocks the caller
 * briefly, kind 3 returns a RemotePlayback, and kind 1 tears down the current source. Every other
 * kind posts work to the host handler or the web view, then returns Unit.
 */
package app.media

import android.os.Looper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class HostTask(private val host: IpodWebBridge, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val r = HostRunnable(host, 5)
            // When already on the main looper the runnable runs inline. Otherwise it is posted to
            // the host handler and the caller waits on a latch.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                r.run()
            } else {
                val latch = CountDownLatch(1)
                host.handler.post {
                    try {
                        r.run()
                    } finally {
                        latch.countDown()
                    }
                }
                // The await result is ignored, so after a three-second timeout Unit is still
                // returned while the runnable may run later.
                latch.await(3, TimeUnit.SECONDS)
            }
            Unit
        }

        3 -> RemotePlayback(host)
        2 -> {
            host.handler.post(HostRunnable(host, 4))
            Unit
        }
        1 -> {
            // Nothing happens when no source is set, so a repeated call is harmless.
            host.currentSource?.let { source ->
                host.stopSource(source)
                host.currentSource = null
                host.idleTimer.cancel()
                host.stopMediaService()
                host.webView?.runJavascript("window.ipodOS && window.ipodOS.event('sleepFired')")
            }
            Unit
        }

        4 -> {
            val view = host.webView
            view?.post(androidx.core.app.SharedRunnable(26, view))
            Unit
        }

        else -> {
            host.handler.post(HostRunnable(host, 3))
            Unit
        }
    }
}
