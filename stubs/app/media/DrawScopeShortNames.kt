// Stand-in: Compose's DrawScope size and drawPath under the short names the code calls on the real DrawScope.
package app.media

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import c1.col
import c1.packFloats

/** The size, packed as the code's sizes are. */
fun DrawScope.c(): Long = packFloats(size.width, size.height)

/** drawPath; bit 8 of [default] leaves the style at Fill. */
fun DrawScope.Companion.Z(scope: DrawScope, path: Any, color: Any?, style: l1.f_2?, default: Int) =
    scope.drawPath(
        path = if (path is j1.p0_2.PathRef) path.a else path as Path,
        color = col(color),
        style = if (default and 8 != 0 || style == null) Fill else style.toCompose(),
    )
