// Stand-in: Compose's colour and shape factories under the code's short name (colours as packed Longs).
package j1

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import c1.packed

object p0_2 {
    /** RectangleShape. */
    @JvmField val a_3: Shape = RectangleShape

    /** Color(argb int), packed. */
    @JvmStatic fun c(color: Int): Long = androidx.compose.ui.graphics.Color(color).packed()

    /** Color(argb long), packed. */
    @JvmStatic fun d(color: Long): Long = androidx.compose.ui.graphics.Color(color).packed()

    /** A new empty Path. */
    @JvmStatic fun h(): PathRef = PathRef(Path())

    /** A Compose Path with the short members the code calls on it. */
    class PathRef(@JvmField val a: Path) {
        fun c(x: Float, y: Float) = a.lineTo(x, y)
        fun d(x: Float, y: Float) = a.moveTo(x, y)
        fun e(path1: PathRef, path2: PathRef, operation: Int): Boolean = a.op(path1.a, path2.a, when (operation) {
            0 -> PathOperation.Difference
            1 -> PathOperation.Intersect
            2 -> PathOperation.Union
            3 -> PathOperation.Xor
            else -> PathOperation.ReverseDifference
        })
    }
}
