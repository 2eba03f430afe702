/*
 * Placement lambda that puts one measured child at a fixed dp offset, converted to pixels with the
 * density of the given measure scope.
 */
package app.media

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.dp

internal class LayoutPlacer(private val placeable: Placeable, private val density: MeasureScope, private val kind: Int) :
    (Placeable.PlacementScope) -> Unit {

    override fun invoke(placementScope: Placeable.PlacementScope) {
        // Kind 0 places the child 2 dp in and 46 dp down; any other kind uses 48 dp down.
        when (kind) {
            0 -> {
                val x = with(density) { 2.dp.roundToPx() }
                val y = with(density) { 46.dp.roundToPx() }
                // placeRelative mirrors the x offset in right-to-left layouts.
                with(placementScope) { placeable.placeRelative(x, y) }
            }
            else -> {
                val x = with(density) { 2.dp.roundToPx() }
                val y = with(density) { 48.dp.roundToPx() }
                with(placementScope) { placeable.placeRelative(x, y) }
            }
        }
    }
}
