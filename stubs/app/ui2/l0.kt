// Stand-in: the placement block of Compose foundation's vertical text-field scroller: it records how far the
// content can scroll and places it moved up by the scroller's offset.
package app.ui2

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import kotlin.math.roundToInt

class l0(
    private val height: Int,
    @Suppress("UNUSED_PARAMETER") kind: Int,
    @Suppress("UNUSED_PARAMETER") scope: MeasureScope,
    private val modifier: VerticalScrollModifier,
    private val placeable: Placeable,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placement: Placeable.PlacementScope) {
        val position = modifier.scrollerPosition
        val max = (placeable.height - height).coerceAtLeast(0).toFloat()
        position.b.floatValue = max
        val offset = position.offset.floatValue.coerceIn(0f, max)
        with(placement) { placeable.placeRelative(0, -offset.roundToInt()) }
    }
}
