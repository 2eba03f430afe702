// Stand-in: Compose's background (a) and clickable (e; c with an interaction source and indication) modifiers under the code's short name.
package androidx.compose.foundation

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import c1.fn0
import c1.mod
import c1.q
import c1.q_2

object a_2 {
    @JvmStatic fun a(modifier: Any?, color: Any?, shape: Shape?): q_2 =
        mod(modifier).background(c1.col(color), shape ?: RectangleShape).q()

    @JvmStatic fun e(modifier: Any?, enabled: Boolean, onClickLabel: String?, onClick: Any?, default: Int): q_2 =
        mod(modifier).clickable(enabled = default and 1 != 0 || enabled, onClickLabel = onClickLabel, onClick = fn0(onClick)).q()

    /**
     * A null onClick gives a click that does nothing here, whereas Compose's clickable requires a
     * non-null onClick.
     */
    @JvmStatic fun c(modifier: Any?, interactionSource: androidx.compose.foundation.interaction.MutableInteractionSource?, indication: Indication?, enabled: Boolean, onClickLabel: String?, role: androidx.compose.ui.semantics.Role?, onClick: (() -> Unit)?): q_2 =
        mod(modifier).clickable(interactionSource, indication, enabled, onClickLabel, role) { onClick?.invoke() }.q()
}
