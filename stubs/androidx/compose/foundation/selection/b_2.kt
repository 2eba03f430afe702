// Stand-in: Compose foundation's toggleable modifier under the code's short name.
package androidx.compose.foundation.selection

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.semantics.Role
import c1.mod
import c1.q
import c1.q_2

object b_2 {
    /**
     * A null onValueChange is ignored here; Compose's toggleable requires one.
     */
    @JvmStatic fun b(modifier: Any?, value: Boolean, interactionSource: MutableInteractionSource?, indication: Indication?, enabled: Boolean, role: Role?, onValueChange: ((Boolean) -> Unit)?): q_2 =
        mod(modifier).toggleable(value, interactionSource, indication, enabled, role) { onValueChange?.invoke(it) }.q()
}
