// Part of the headless Compose host: a path that keeps its fill type and the bounds of its points, and draws nothing (there is no renderer).
package androidx.compose.ui.graphics

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect

class HeadlessPath : Path {
    override var fillType = PathFillType.NonZero
    override val isConvex get() = false
    override val isEmpty get() = box == null
    private var box: Rect? = null
    private var x = 0f
    private var y = 0f

    private fun to(px: Float, py: Float) {
        x = px; y = py
        box = box?.let { Rect(minOf(it.left, px), minOf(it.top, py), maxOf(it.right, px), maxOf(it.bottom, py)) } ?: Rect(px, py, px, py)
    }

    private fun add(r: Rect) { to(r.left, r.top); to(r.right, r.bottom) }

    override fun moveTo(x: Float, y: Float) = to(x, y)
    override fun relativeMoveTo(dx: Float, dy: Float) = to(x + dx, y + dy)
    override fun lineTo(x: Float, y: Float) = to(x, y)
    override fun relativeLineTo(dx: Float, dy: Float) = to(x + dx, y + dy)
    override fun quadraticBezierTo(x1: Float, y1: Float, x2: Float, y2: Float) { to(x1, y1); to(x2, y2) }
    override fun relativeQuadraticBezierTo(dx1: Float, dy1: Float, dx2: Float, dy2: Float) { val (ox, oy) = x to y; to(ox + dx1, oy + dy1); to(ox + dx2, oy + dy2) }
    override fun cubicTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) { to(x1, y1); to(x2, y2); to(x3, y3) }
    override fun relativeCubicTo(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) { val (ox, oy) = x to y; to(ox + dx1, oy + dy1); to(ox + dx2, oy + dy2); to(ox + dx3, oy + dy3) }
    /**
     * Arcs add the whole oval's box whatever the angles, so these bounds can be larger than a real
     * path's.
     */
    override fun arcTo(rect: Rect, startAngleDegrees: Float, sweepAngleDegrees: Float, forceMoveTo: Boolean) = add(rect)
    override fun addRect(rect: Rect) = add(rect)
    override fun addRect(rect: Rect, direction: Path.Direction) = add(rect)
    override fun addOval(oval: Rect) = add(oval)
    override fun addOval(oval: Rect, direction: Path.Direction) = add(oval)
    override fun addRoundRect(roundRect: RoundRect) = add(Rect(roundRect.left, roundRect.top, roundRect.right, roundRect.bottom))
    override fun addRoundRect(roundRect: RoundRect, direction: Path.Direction) = addRoundRect(roundRect)
    override fun addArcRad(oval: Rect, startAngleRadians: Float, sweepAngleRadians: Float) = add(oval)
    override fun addArc(oval: Rect, startAngleDegrees: Float, sweepAngleDegrees: Float) = add(oval)
    override fun addPath(path: Path, offset: Offset) { if (!path.isEmpty) add(path.getBounds().translate(offset)) }
    override fun close() {}
    override fun reset() { box = null; x = 0f; y = 0f }
    override fun translate(offset: Offset) { box = box?.translate(offset) }
    override fun getBounds() = box ?: Rect.Zero
    /**
     * Any operation, even Difference or Intersect, leaves the bounds of both paths together and
     * reports success; a real Compose path computes the combined outline.
     */
    override fun op(path1: Path, path2: Path, operation: PathOperation): Boolean { reset(); addPath(path1, Offset.Zero); addPath(path2, Offset.Zero); return true }
}
