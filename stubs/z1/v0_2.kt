// Stand-in: Compose's findRootCoordinates under the code's short name; the root's A(child, clip) is
// localBoundingBoxOf, as an i1.d_2 rectangle.
package z1

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates

object v0_2 {
    @JvmStatic fun f(coordinates: LayoutCoordinates): Root = Root(coordinates.findRootCoordinates())

    class Root(@JvmField val real: LayoutCoordinates) {
        fun A(child: LayoutCoordinates, clipBounds: Boolean): i1.d_2 {
            val r = real.localBoundingBoxOf(child, clipBounds)
            return i1.d_2(r.left, r.top, r.right, r.bottom)
        }
    }
}
