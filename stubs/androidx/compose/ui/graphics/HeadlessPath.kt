// Part of the headless Compose host: a path that keeps its fill type and whether it is empty, and draws nothing
// (there is no renderer).
package androidx.compose.ui.graphics

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect

class HeadlessPath : Path {
    override var fillType = PathFillType.NonZero
    override val isConvex = false
    override var isEmpty = true
        private set

    private fun add() { isEmpty = false }

    override fun moveTo(x: Float, y: Float) = add()
    override fun relativeMoveTo(dx: Float, dy: Float) = add()
    override fun lineTo(x: Float, y: Float) = add()
    override fun relativeLineTo(dx: Float, dy: Float) = add()
    @Deprecated("Use quadraticTo() instead", replaceWith = ReplaceWith("quadraticTo(x1, y1, x2, y2)"))
    override fun quadraticBezierTo(x1: Float, y1: Float, x2: Float, y2: Float) = add()
    @Deprecated("Use relativeQuadraticTo() instead", replaceWith = ReplaceWith("relativeQuadraticTo(dx1, dy1, dx2, dy2)"))
    override fun relativeQuadraticBezierTo(dx1: Float, dy1: Float, dx2: Float, dy2: Float) = add()
    override fun cubicTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) = add()
    override fun relativeCubicTo(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) = add()
    override fun arcTo(rect: Rect, startAngleDegrees: Float, sweepAngleDegrees: Float, forceMoveTo: Boolean) = add()
    @Deprecated("Prefer usage of addRect() with a winding direction", replaceWith = ReplaceWith("addRect(rect)"))
    override fun addRect(rect: Rect) = add()
    override fun addRect(rect: Rect, direction: Path.Direction) = add()
    @Deprecated("Prefer usage of addOval() with a winding direction", replaceWith = ReplaceWith("addOval(oval)"))
    override fun addOval(oval: Rect) = add()
    override fun addOval(oval: Rect, direction: Path.Direction) = add()
    @Deprecated("Prefer usage of addRoundRect() with a winding direction", replaceWith = ReplaceWith("addRoundRect(roundRect)"))
    override fun addRoundRect(roundRect: RoundRect) = add()
    override fun addRoundRect(roundRect: RoundRect, direction: Path.Direction) = add()
    override fun addArcRad(oval: Rect, startAngleRadians: Float, sweepAngleRadians: Float) = add()
    override fun addArc(oval: Rect, startAngleDegrees: Float, sweepAngleDegrees: Float) = add()
    override fun addPath(path: Path, offset: Offset) { if (!path.isEmpty) add() }
    override fun close() {}
    override fun reset() { isEmpty = true }
    override fun translate(offset: Offset) {}
    override fun getBounds(): Rect = Rect.Zero
    override fun op(path1: Path, path2: Path, operation: PathOperation): Boolean {
        isEmpty = path1.isEmpty && path2.isEmpty
        return true
    }
}
