/*
 * Takes a one-shot screenshot of the portrait window when the device tilts away from upright, and
 * re-arms once it returns near upright. The copy is made with PixelCopy into a full-window bitmap
 * and delivered to BitmapCopyListener.
 */
package app.media

import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import android.view.OrientationEventListener
import android.view.PixelCopy
import com.zalvimex.studio.MainActivity

internal class OrientationWatcher(activity: MainActivity) : OrientationEventListener(activity) {

    private val activity: MainActivity

    init {
        this.activity = activity
    }

    override fun onOrientationChanged(orientation: Int) {
        // -1 is OrientationEventListener's unknown orientation, for example when the device lies
        // flat.
        if (orientation == -1) return
        val activity = this.activity
        // Readings within 20 degrees of 0, such as 10 or 350, count as upright and re-arm the
        // snapshot.
        if (orientation < 20 || orientation > 340) {
            activity.isFirstRun = true
            return
        }
        if (!activity.isFirstRun) return
        if (!activity.sensorEnabled) return
        if (activity.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) return
        activity.isFirstRun = false
        activity.snapshotTime = SystemClock.uptimeMillis()
        val decorView = activity.window.decorView
        // snapshotTime is already set, so below API 26, which PixelCopy needs, the trigger is used
        // up without a copy.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        if (decorView.width == 0 || decorView.height <= decorView.width || activity.rotationCover != null) return
        val bitmap = Bitmap.createBitmap(decorView.width, decorView.height, Bitmap.Config.ARGB_8888)
        try {
            PixelCopy.request(activity.window, bitmap, BitmapCopyListener(activity, bitmap), Handler(activity.mainLooper))
        } catch (e: Exception) {
        }
    }
}
