package app.media

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The labels of ImportContent's buttons: 0 "Check and continue (n)", 1 the songs for Rockbox. */
fun ImportButtonLabel(kind: Int, items: List<*>): @Composable RowScope.() -> Unit = {
    Text(
        if (kind == 0) localized("Controlla e continua (${items.size})", "Check and continue (${items.size})", "Controleren en doorgaan (${items.size})")
        else localized("Come file per Rockbox (${items.size})", "As files for Rockbox (${items.size})", "Als bestanden voor Rockbox (${items.size})"),
    )
}
