// Stand-in: Compose's IntRect-to-android.graphics.Rect conversion under the name the scroll-capture block gives it.
package graphics

import android.graphics.Rect
import geometry.IntBounds

object RectConverter {
    @JvmStatic fun toAndroidRect(bounds: IntBounds) = Rect(bounds.left, bounds.top, bounds.right, bounds.bottom)
}
