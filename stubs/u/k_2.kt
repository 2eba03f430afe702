// Stand-in: Compose foundation's context-menu item (internal) under the code's short name: b draws one item with its
// label, enabled or not, running onClick when tapped (material3's DropdownMenuItem).
package u

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import c1.compose

object k_2 {
    fun b(label: String, enabled: Boolean, scope: ColumnScope, onClick: (() -> Unit)?, composer: Composer, changed: Int) =
        compose(composer) { DropdownMenuItem(text = { Text(label) }, onClick = { onClick?.invoke() }, enabled = enabled) }
}
