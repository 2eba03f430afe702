// Stand-in: one short-named class holding BorderStroke (a), CornerRadius (b, packed) and the coerceIn helpers (m, n, o, p).
package t1

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.unit.dp
import c1.col

object c_2 {
    @JvmStatic fun a(width: Float, color: Long): BorderStroke = BorderStroke(width.dp, col(color))

    @JvmStatic fun b(x: Float, y: Float): Long = c1.packFloats(x, y)

    @JvmStatic fun m(value: Double, min: Double, max: Double): Double = value.coerceIn(min, max)
    @JvmStatic fun n(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)
    @JvmStatic fun o(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)
    @JvmStatic fun p(value: Long, min: Long, max: Long): Long = value.coerceIn(min, max)
}
