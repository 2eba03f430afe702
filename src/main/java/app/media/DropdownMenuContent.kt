/*
 * Builds two dropdown items labelled from MenuLabels. Each click handler is remembered per its own
 * d.j argument, so it is rebuilt only when that argument changes, and both handlers share the
 * expanded state.
 */
package app.media

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun ColumnScope.DropdownMenuContent(
    first: d.j?,
    second: d.j?,
    expanded: MutableState<Boolean>
) {
    DropdownMenuItem(
        text = MenuLabels.firstItem,
        onClick = remember(first) { MenuItemClick(first, expanded, 6) }
    )
    DropdownMenuItem(
        text = MenuLabels.secondItem,
        onClick = remember(second) { MenuItemClick(second, expanded, 7) }
    )
}
