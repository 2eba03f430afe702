/*
 * Measures text content with unbounded height and reports a height clipped to the parent's
 * maximum. Placement is handed to an l0 block that receives the clipped height, the placeable and
 * this modifier with its scroller position, cursor offset, transformed text and layout provider.
 * equals and hashCode cover all four constructor fields, so two instances built from equal inputs
 * count as the same modifier.
 */
package app.ui2

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import app.ui2.l0
import app.ui2.o1_2
import kotlin.math.min

class VerticalScrollModifier(
    @JvmField val scrollerPosition: o1_2,
    @JvmField val cursorOffset: Int,
    @JvmField val transformedText: q2.e0_2,
    @JvmField val textLayoutResultProvider: () -> Any?
) : LayoutModifier {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerticalScrollModifier) return false
        if (scrollerPosition != other.scrollerPosition) return false
        if (cursorOffset != other.cursorOffset) return false
        if (transformedText != other.transformedText) return false
        if (textLayoutResultProvider != other.textLayoutResultProvider) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the four hashes as ((h(scrollerPosition) * 31 + cursorOffset) * 31 +
        // h(transformedText)) * 31 + h(textLayoutResultProvider). The provider is a function value
        // and is compared by its own equals, the same as in equals above.
        var result = scrollerPosition.hashCode() * 31
        result = (result + cursorOffset) * 31
        result = (transformedText.hashCode() + result) * 31
        return textLayoutResultProvider.hashCode() + result
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // Measured with unbounded height, then clipped to the incoming max height.
        val placeable = measurable.measure(constraints.copy(maxHeight = Constraints.Infinity))
        // Example: content 500 px tall under a 200 px maximum gets a 200 px layout, while content
        // shorter than the maximum keeps its own height. The width is passed through unclipped.
        val height = min(placeable.height, constraints.maxHeight)
        val width = placeable.width
        return layout(
            width,
            height,
            emptyMap(),
            l0(height, 1, this, this@VerticalScrollModifier, placeable) as Placeable.PlacementScope.() -> Unit
        )
    }

    override fun toString(): String {
        return "VerticalScrollLayoutModifier(scrollerPosition=$scrollerPosition, cursorOffset=$cursorOffset, transformedText=$transformedText, textLayoutResultProvider=$textLayoutResultProvider)"
    }
}
