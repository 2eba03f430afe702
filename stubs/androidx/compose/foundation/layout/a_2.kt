// Stand-in: Compose's padding modifiers under the code's short name: k(all), l(horizontal, vertical), o(start, top, end, bottom, mask).
package androidx.compose.foundation.layout

import androidx.compose.ui.unit.dp
import c1.mod
import c1.q
import c1.q_2

object a_2 {
    @JvmStatic fun k(modifier: Any?, all: Number): q_2 = mod(modifier).padding(all.toFloat().dp).q()

    @JvmStatic fun l(modifier: Any?, horizontal: Number, vertical: Number): q_2 =
        mod(modifier).padding(horizontal.toFloat().dp, vertical.toFloat().dp).q()

    @JvmStatic fun o(modifier: Any?, start: Float, top: Float, end: Float, bottom: Float, default: Int): q_2 =
        mod(modifier).padding(
            start = if (default and 1 != 0) 0.dp else start.dp,
            top = if (default and 2 != 0) 0.dp else top.dp,
            end = if (default and 4 != 0) 0.dp else end.dp,
            bottom = if (default and 8 != 0) 0.dp else bottom.dp,
        ).q()
}
