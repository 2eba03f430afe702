// Plain stand-in: Android Compose's scroll-capture callback (internal): the headless host draws nothing to capture, so
// the area captured is the area asked for.
package capture

import android.view.ScrollCaptureSession
import geometry.IntBounds

class ScrollCaptureHelper {
    companion object {
        @JvmStatic fun captureImage(helper: ScrollCaptureHelper, session: ScrollCaptureSession, bounds: IntBounds): IntBounds = bounds
    }
}
