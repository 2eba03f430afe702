// Stand-in: Compose's DrawScope under the code's short name: c() is the size (packed), R(dp) converts to pixels,
// and the companion draws as DrawScope's drawRoundRect (n0), drawCircle (g), drawLine (f0), drawPath (Z),
// drawRect (n) and drawArc (X), with their defaults mask.
package l1

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.unit.dp
import c1.col
import c1.first
import c1.packFloats
import c1.second
import c1.toOffset
import c1.toSize

interface e_2 : DrawScope {
    fun c(): Long = packFloats(size.width, size.height)

    fun R(dp: Float): Float = dp.dp.toPx()

    companion object {
        private fun style(style: f_2?, bit: Int, default: Int): DrawStyle = if (default and bit != 0 || style == null) Fill else style.toCompose()

        // Neither this nor n checks the size-default bit (4), so the passed size is always drawn,
        // whereas Compose's drawRoundRect and drawRect default size to the scope's size less
        // topLeft.
        @JvmStatic fun n0(scope: e_2, color: Any?, topLeft: Long, size: Long, cornerRadius: Long, style: f_2?, default: Int) =
            scope.drawRoundRect(
                color = col(color),
                topLeft = if (default and 2 != 0) Offset.Zero else topLeft.toOffset(),
                size = size.toSize(),
                cornerRadius = if (default and 8 != 0) CornerRadius.Zero else CornerRadius(cornerRadius.first(), cornerRadius.second()),
                style = style(style, 0x10, default),
            )

        @JvmStatic fun g(scope: e_2, color: Any?, radius: Float, center: Long, style: f_2?, default: Int) =
            scope.drawCircle(
                color = col(color),
                radius = if (default and 2 != 0) scope.size.minDimension / 2f else radius,
                center = if (default and 4 != 0) scope.center else center.toOffset(),
                style = style(style, 0x10, default),
            )

        @JvmStatic fun f0(scope: e_2, color: Any?, start: Long, end: Long, strokeWidth: Float, cap: Int, default: Int) =
            scope.drawLine(
                color = col(color),
                start = start.toOffset(),
                end = end.toOffset(),
                strokeWidth = if (default and 8 != 0) 0f else strokeWidth,
                cap = if (default and 0x10 != 0) StrokeCap.Butt else when (cap) { 1 -> StrokeCap.Round; 2 -> StrokeCap.Square; else -> StrokeCap.Butt },
            )

        @JvmStatic fun Z(scope: e_2, path: Any, color: Any?, style: f_2?, default: Int) =
            scope.drawPath(
                path = if (path is j1.p0_2.PathRef) path.a else path as Path,
                color = col(color),
                style = style(style, 8, default),
            )

        @JvmStatic fun n(scope: e_2, color: Any?, topLeft: Long, size: Long, alpha: Float, default: Int) =
            scope.drawRect(
                color = col(color),
                topLeft = if (default and 2 != 0) Offset.Zero else topLeft.toOffset(),
                size = size.toSize(),
                alpha = if (default and 8 != 0) 1f else alpha,
            )

        // useCenter is always false in this stub, while Compose's drawArc takes it as a required
        // argument, so an arc drawn here never closes to its centre.
        @JvmStatic fun X(scope: e_2, color: Any?, startAngle: Float, sweepAngle: Float, topLeft: Long, size: Long, style: f_2?, default: Int) {
            val origin = if (default and 0x10 != 0) Offset.Zero else topLeft.toOffset()
            scope.drawArc(
                color = col(color),
                startAngle = startAngle,
                sweepAngle = sweepAngle,
                useCenter = false,
                topLeft = origin,
                size = if (default and 0x20 != 0) androidx.compose.ui.geometry.Size(scope.size.width - origin.x, scope.size.height - origin.y) else size.toSize(),
                style = style(style, 0x80, default),
            )
        }
    }
}
