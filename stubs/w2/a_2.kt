// Stand-in: Compose's Constraints readers under the code's short name (constraints as a packed Long).
package w2

import androidx.compose.ui.unit.Constraints

object a_2 {
    @JvmStatic fun c(constraints: Long): Boolean = Constraints(constraints).hasBoundedWidth
    @JvmStatic fun d(constraints: Long): Boolean = Constraints(constraints).hasBoundedHeight
    @JvmStatic fun g(constraints: Long): Int = Constraints(constraints).maxWidth
    @JvmStatic fun h(constraints: Long): Int = Constraints(constraints).maxHeight
}
