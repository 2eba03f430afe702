/*
 * Shows a localized Delete label, colored ifNotEmpty while selection has items and ifEmpty once
 * the selection is empty.
 */
package app.media

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Suppress("UNCHECKED_CAST")
class DeleteButtonContent(val selection: a1.w_2, val ifNotEmpty: Color, val ifEmpty: Color) {
    @Composable
    operator fun invoke(scope: RowScope) {
        return Text(
                localized("Elimina", "Delete", "Verwijderen"),
                color = if (!selection.isEmpty()) ifNotEmpty else ifEmpty,
            )

    }
}
