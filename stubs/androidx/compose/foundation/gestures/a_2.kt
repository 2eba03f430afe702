// Stand-in: Compose foundation's scrollable modifier under the code's short name (the overscroll and bring-into-view
// arguments are left to Compose's defaults).
package androidx.compose.foundation.gestures

import androidx.compose.foundation.interaction.MutableInteractionSource
import c1.mod
import c1.q
import c1.q_2

object a_2 {
    @JvmStatic fun b(modifier: Any?, state: ScrollableState, orientation: Orientation?, overscroll: Any?, enabled: Boolean, reverseDirection: Boolean, flingBehavior: FlingBehavior?, interactionSource: MutableInteractionSource?, bringIntoViewSpec: Any?): q_2 =
        mod(modifier).scrollable(state, orientation ?: Orientation.Vertical, enabled, reverseDirection, flingBehavior, interactionSource).q()
}
