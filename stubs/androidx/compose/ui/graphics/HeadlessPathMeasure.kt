// Part of the headless Compose host: a path measure with nothing to measure (there is no renderer).
package androidx.compose.ui.graphics

import androidx.compose.ui.geometry.Offset

class HeadlessPathMeasure : PathMeasure {
    override val length get() = 0f
    override fun getSegment(startDistance: Float, stopDistance: Float, destination: Path, startWithMoveTo: Boolean) = false
    override fun setPath(path: Path?, forceClosed: Boolean) {}
    override fun getPosition(distance: Float) = Offset.Unspecified
    override fun getTangent(distance: Float) = Offset.Unspecified
}
