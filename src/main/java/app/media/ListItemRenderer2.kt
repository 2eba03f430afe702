/*
 * Renders one row of a lazy list in one of two modes, fixed by the constructor used. Mode 0 shows
 * one string from a list of pairs, and a click runs PairPickAction with the shared MutableState.
 * Mode 1 shows a checkbox and a track name, and a click runs SelectionToggle on a snapshot list of
 * selected indices. Items and selection are stored untyped, so the casts in invoke hold only
 * because each public constructor pairs its mode with matching types.
 */
package app.media

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The private constructor keeps callers from pairing a mode with the wrong item or selection
 * types.
 */
class ListItemRenderer2 private constructor(
    private val mode: Int,
    private val selection: Any,
    private val items: List<*>
) {

    /**
     * Multi-select mode: selection is the list of checked row indices.
     */
    constructor(selected: SnapshotStateList<Int>, items: List<TrackFile>) : this(1, selected, items)

    /**
     * Single-pick mode: a click hands the chosen pair to the given state.
     */
    constructor(items: List<Pair<String, String>>, state: MutableState<*>) : this(0, state, items)

    @Suppress("UNCHECKED_CAST")
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        when (mode) {
            0 -> {
                val pairs = items as List<Pair<String, String>>
                val state = selection as MutableState<*>
                // For ("Rock", " "), the blank second value makes the row show "Rock".
                val value = pairs[index].second
                // Fall back to the first value when the second one is blank
                val display = if (value.isBlank()) pairs[index].first else value
                val fontSize = 17.sp
                val color = Color(0xFF1D1D1F)
                // Keyed on index and the list, so the click action is rebuilt only when either one
                // changes.
                val onClick = remember(index, pairs) { PairPickAction(index, pairs, state) }
                Text(
                    text = display,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onClick)
                        .padding(horizontal = 20.dp, vertical = 14.dp),
                    color = color,
                    fontSize = fontSize
                )
            }
            else -> {
                val selected = selection as SnapshotStateList<Int>
                val tracks = items as List<TrackFile>
                // Keyed on index alone; a new selected list passed in for the same index keeps the
                // action built earlier.
                val onClick = remember(index) { SelectionToggle(selected, index, 1) }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onClick)
                        .padding(horizontal = 12.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null onCheckedChange makes the Row's clickable handle the tap, and reading
                    // the snapshot list recomposes the row when the selection changes.
                    Checkbox(checked = selected.contains(index), onCheckedChange = null)
                    Text(
                        text = tracks[index].name,
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 8.dp),
                        color = Color(0xFF1D1D1F),
                        fontSize = 15.sp,
                        maxLines = 1
                    )
                }
            }
        }
    }
}
