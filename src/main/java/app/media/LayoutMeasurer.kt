/*
 * Measures one child with no size limits and reports a zero-by-zero layout. The measured child and
 * a placement mode are passed on to LayoutPlacer.
 */
package app.media

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

class LayoutMeasurer(val mode: Int) : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult =
        when (mode) {
            // Mode 0 selects placer mode 0, and every other value, such as 5 or -1, becomes placer
            // mode 1.
            0 -> scope.measure(measurable, 0)
            else -> scope.measure(measurable, 1)
        }

    private fun MeasureScope.measure(
        measurable: Measurable,
        placerMode: Int,
    ): MeasureResult {
        val placeable = measurable.measure(Constraints())
        val callback = LayoutPlacer(placeable, this, placerMode)
        return layout(0, 0, emptyMap(), callback)
    }
}
