/*
 * Builds lazy-list content where each row is a checkbox followed by the row's text, and tapping
 * anywhere on the row flips its tick. checkedRows keeps ticks in a map from row to Boolean and
 * reads rows by index. selectableRows keeps the ticked rows in a list and tests membership. Both
 * return a LazyListScope extension to run inside a LazyColumn.
 */
package app.media

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Righe per indice con casella di spunta; lo stato di ogni riga sta in [checked]. */
internal fun <T> checkedRows(rows: List<T>, checked: SnapshotStateMap<T, Boolean>, textColor: Color): LazyListScope.() -> Unit =
    {
        items(rows.size, key = { index -> rows[index].toString() }) { index ->
            val row = rows[index]
            // Item keys come from toString, so rows need distinct texts, because Compose rejects
            // duplicate keys in one list. A click sets a missing or false entry to true and a true
            // entry to false, so a row absent from the map starts unticked.
            Row(
                Modifier.fillMaxWidth().clickable { checked[row] = checked[row] != true }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With a null onCheckedChange the box only shows the state, and the row's
                // clickable handles taps.
                Checkbox(checked = checked[row] == true, onCheckedChange = null)
                Text(row.toString(), color = textColor)
            }
        }
    }

/** Righe selezionabili: quelle spuntate stanno in [selection]. */
internal fun <T> selectableRows(rows: SnapshotStateList<T>, selection: SnapshotStateList<T>, textColor: Color): LazyListScope.() -> Unit =
    {
        items(rows, key = { it.toString() }) { row ->
            Row(
                Modifier.fillMaxWidth().clickable { if (!selection.remove(row)) selection.add(row) }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Ticked means present in selection. The row's click first tries to remove the row
                // and adds it only when remove returns false, so membership toggles.
                Checkbox(checked = row in selection, onCheckedChange = null)
                Text(row.toString(), color = textColor)
            }
        }
    }
