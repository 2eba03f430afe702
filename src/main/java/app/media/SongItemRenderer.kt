/*
 * Returns a lambda that a lazy list calls with each item index, so the index must be within items.
 * Selection state lives in the caller's SnapshotStateMap, so adding or removing an id recomposes
 * the rows that read it.
 */
package app.media

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Row of a selectable song list: a checkbox, the title and an artist/album line.
 * Tapping the row toggles the song's id in [selectedIds].
 */
internal fun songItemRenderer(
    items: List<Song5>,
    selectedIds: SnapshotStateMap<String, Song5>,
    contentColor: Color,
): @Composable LazyItemScope.(Int) -> Unit =
    { itemIndex ->
        val item = items[itemIndex]
        val subtitle =
            listOf(
                item.artist,
                item.album,
            ).filter { it.isNotBlank() }.joinToString(" \u00b7 ")
        val selected = selectedIds.containsKey(item.id)
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clickable {
                        // selected was read during composition, so the click toggles from the
                        // state the row was last drawn with; adding stores the whole song under
                        // its id.
                        if (selected) {
                            selectedIds.remove(item.id)
                        } else {
                            selectedIds[item.id] = item
                        }
                    }.padding(
                        horizontal = 12.dp,
                        vertical = 4.dp,
                    ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With onCheckedChange null the checkbox takes no input of its own, and the row's
            // click does the toggling.
            Checkbox(
                checked = selected,
                onCheckedChange = null,
            )
            // weight(1f) lets the text column take the width left after the checkbox.
            Column(
                modifier =
                    Modifier
                        .weight(1f)
                        .padding(start = 8.dp),
            ) {
                Text(
                    text = item.title,
                    color = Color(0xFF1D1D1F),
                    fontSize = 15.sp,
                    maxLines = 1,
                )
                // The subtitle joins artist and album with a middle dot and drops blank parts:
                // only album X gives X, while both give artist · album.
                Text(
                    text = subtitle,
                    color = contentColor,
                    fontSize = 13.sp,
                    maxLines = 1,
                )
            }
        }
    }
