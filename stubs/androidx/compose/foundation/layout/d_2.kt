// Stand-in: Compose's size modifiers under the code's short name: b (fill max size), d (fillMaxWidth), h (heightIn), l (size), p (width).
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import c1.mod
import c1.q
import c1.q_2

object d_2 {
    @JvmField val b: q_2 = Modifier.fillMaxSize().q()

    @JvmStatic fun d(modifier: Any?, fraction: Float): q_2 = mod(modifier).fillMaxWidth(fraction).q()

    @JvmStatic fun h(modifier: Any?, min: Float, max: Float, default: Int): q_2 =
        mod(modifier).heightIn(
            min = if (default and 1 != 0) Dp.Unspecified else min.dp,
            max = if (default and 2 != 0) Dp.Unspecified else max.dp,
        ).q()

    @JvmStatic fun l(modifier: Any?, size: Float): q_2 = mod(modifier).size(size.dp).q()

    @JvmStatic fun p(modifier: Any?, width: Float): q_2 = mod(modifier).width(width.dp).q()
}
