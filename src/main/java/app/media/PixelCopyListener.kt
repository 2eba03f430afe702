/*
 * Completes a PixelCopy request by overlaying the copied bitmap on a container, in one of two
 * modes. Mode 0 replaces the activity's snapshot view and then starts a fade, either after the web
 * view lays out or through a runnable posted 1000 ms later. Mode 1 replaces the freeze-frame view,
 * but only while the activity has freeze frames enabled. Each mode stores its new view on the
 * activity, so the next copy can remove it, and invokes the callback whether or not the copy
 * succeeded.
 */
package app.media

import android.graphics.Bitmap
import android.view.PixelCopy
import android.view.ViewGroup
import android.widget.ImageView
import app.studio.dispatch.DispatchRunnable
import com.zalvimex.studio.MainActivity

class PixelCopyListener private constructor(
    val mode: Int,
    val activity: MainActivity,
    val container: ViewGroup,
    val callback: () -> Unit,
    val bitmap: Bitmap
) : PixelCopy.OnPixelCopyFinishedListener {

    constructor(activity: MainActivity, container: ViewGroup, callback: () -> Unit, bitmap: Bitmap) :
        this(0, activity, container, callback, bitmap)

    /**
     * The FreezeFrameCallback is stored in the same callback field and invoked with no arguments.
     */
    constructor(activity: MainActivity, callback: FreezeFrameCallback, container: ViewGroup, bitmap: Bitmap) :
        this(1, activity, container, callback, bitmap)

    override fun onPixelCopyFinished(result: Int) {
        activity.let { act ->
            when (mode) {
                0 -> {
                    if (result == PixelCopy.SUCCESS) {
                        // Removing the earlier snapshot keeps at most one overlay from this
                        // listener in the container.
                        act.snapshotView?.let { container.removeView(it) }
                        val snap = ImageView(act).apply {
                            setImageBitmap(bitmap)
                            scaleType = ImageView.ScaleType.FIT_XY
                            // A clickable overlay consumes touches, so they do not reach the views
                            // beneath the frozen image.
                            isClickable = true
                        }
                        act.snapshotView = snap
                        // -1 by -1 is MATCH_PARENT, which covers the whole container, and FIT_XY
                        // stretches the bitmap to fill it.
                        container.addView(snap, ViewGroup.LayoutParams(-1, -1))
                        val fade = ImageFadeRunnable(act, snap, container, 0)
                        // The fade is wrapped in a layout-change listener on the web view, so it
                        // can wait for the page to lay out again.
                        val layoutListener = LayoutSettleListener(fade, 0)
                        act.webView.addOnLayoutChangeListener(layoutListener)
                        // The same listener and fade also go to DispatchRunnable after 1000 ms.
                        container.postDelayed(DispatchRunnable(act, layoutListener, fade, 9), 1000)
                    } else MainActivity.isResumed
                    // The callback runs on failure too, so the caller is never left waiting.
                    callback()
                }
                else -> {
                    if (result == PixelCopy.SUCCESS) {
                        // Only show the captured frame while the activity still wants it
                        if (act.freezeFrameEnabled) {
                            act.freezeFrameView?.let { container.removeView(it) }
                            val frame = ImageView(act).apply {
                                setImageBitmap(bitmap)
                                scaleType = ImageView.ScaleType.FIT_XY
                                isClickable = true
                            }
                            container.addView(frame, ViewGroup.LayoutParams(-1, -1))
                            // Storing the frame lets the next copy remove it before adding its
                            // replacement.
                            act.freezeFrameView = frame
                        }
                    } else MainActivity.isResumed
                    callback()
                }
            }
        }
    }
}
