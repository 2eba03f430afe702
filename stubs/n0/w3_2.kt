// Stand-in: Material3's Shapes under the code's short name (c is the medium shape).
package n0

import androidx.compose.material3.Shapes
import androidx.compose.ui.graphics.Shape

class w3_2(shapes: Shapes) {
    @JvmField val c: Shape = shapes.medium
}
