/*
 * Handles a PixelCopy result. It overlays a captured screenshot on the container only when the
 * copy succeeded, the bars are not hidden and the chrome is hidden. The strip above offset is
 * painted over with a colour sampled just below it. Any earlier snapshot view is replaced, and a
 * fade runnable is handed both to a layout listener on the web view and to a runnable posted one
 * second later. onDone runs whatever the result.
 */
package app.media

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.PixelCopy
import android.view.ViewGroup
import android.widget.ImageView
import app.studio.dispatch.DispatchRunnable
import com.zalvimex.studio.MainActivity
import kotlin.math.min

class SnapshotCopyListener(
    private val activity: MainActivity,
    private val bitmap: Bitmap,
    private val container: ViewGroup,
    private val offset: Int,
    private val onDone: () -> Any?,
) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(result: Int) {
        if (result == PixelCopy.SUCCESS && !activity.areBarsHidden() && activity.isChromeHidden()) {
            val canvas = Canvas(bitmap)
            val fillX = container.width.toFloat()
            val fillY = offset.toFloat()
            val paint = Paint()
            // The colour comes from x 4, four rows below offset, clamped to the container's last
            // row; offset 60 gives row 64.
            paint.color = bitmap.getPixel(4, min(offset + 4, container.height - 1))
            canvas.drawRect(0f, 0f, fillX, fillY, paint)

            // Removing the earlier snapshot keeps just one overlay in the container.
            activity.snapshotView?.let { container.removeView(it) }
            val view = ImageView(activity)
            view.setImageBitmap(bitmap)
            view.scaleType = ImageView.ScaleType.FIT_XY
            // A clickable view consumes taps, so touches don't reach the views underneath.
            view.isClickable = true
            activity.snapshotView = view
            // -1 is MATCH_PARENT, so the overlay fills the container and FIT_XY stretches the
            // bitmap to fit.
            container.addView(view, ViewGroup.LayoutParams(-1, -1))
            val cancel = ImageFadeRunnable(activity, view, container, 1)

            val listener = LayoutSettleListener(
                cancel,
                1,
            )
            activity.webView.addOnLayoutChangeListener(listener)
            container.postDelayed(DispatchRunnable(activity, listener, cancel, 11), 1000L)
        }
        this.onDone()
    }
}
