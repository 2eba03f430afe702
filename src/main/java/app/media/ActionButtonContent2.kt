/*
 * Draws the one-line Copy and Remove labels for a row of action buttons. Each label takes its word
 * from pick's three variants. Each label uses a muted colour while the selection is empty or
 * canWriteSelection is true.
 */
package app.media

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color

@Composable
internal fun RowScope.CopyButtonLabel(
    selectedTracks: SnapshotStateList<*>,
    canWriteSelection: MutableState<Boolean>,
) {
    // The first colour applies when nothing is selected or canWriteSelection holds, and the second
    // colour applies otherwise.
    Text(
        pick("Copia", "Copy", "Kopieer"),
        color = if (
            selectedTracks.isEmpty() || canWriteSelection.value
        ) Color(0xFFC7C7CC) else Color(0xFF0071E3),
        maxLines = 1,
    )
}

@Composable
internal fun RowScope.RemoveButtonLabel(
    selectedTracks: SnapshotStateList<*>,
    canWriteSelection: MutableState<Boolean>,
) {
    // This label follows the same colour rule as the copy label, but its second colour is its own.
    Text(
        pick("Rimuovi", "Remove", "Verwijder"),
        color = if (
            selectedTracks.isEmpty() || canWriteSelection.value
        ) Color(0xFFC7C7CC) else Color(0xFFD70015),
        maxLines = 1,
    )
}
