// Stand-in: the code's short name for Compose's rounded-corner shape; values hand on to Compose's shapes.
package f0

import androidx.compose.ui.graphics.Shape

interface d_2 : Shape

internal class ShapeRef(val real: Shape) : d_2, Shape by real {
    override fun equals(other: Any?): Boolean = other is ShapeRef && other.real == real
    override fun hashCode(): Int = real.hashCode()
}
