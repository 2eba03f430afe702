// Stand-in: Compose's Stroke draw style under the code's short name: a width, b miter, c cap, d join;
// built as (cap, join, width, miter, defaults mask) with Stroke's defaults for the masked values.
package l1

import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Stroke

class i_2(cap: Int, join: Int, width: Float, miter: Float, default: Int) : f_2() {
    @JvmField val a: Float = if (default and 1 != 0) 0f else width
    @JvmField val b: Float = if (default and 2 != 0) Stroke.DefaultMiter else miter
    @JvmField val c: Int = if (default and 4 != 0) 0 else cap
    @JvmField val d: Int = if (default and 8 != 0) 0 else join

    override fun toCompose(): DrawStyle = Stroke(
        width = a,
        miter = b,
        cap = when (c) { 1 -> StrokeCap.Round; 2 -> StrokeCap.Square; else -> StrokeCap.Butt },
        join = when (d) { 1 -> StrokeJoin.Round; 2 -> StrokeJoin.Bevel; else -> StrokeJoin.Miter },
    )
}
