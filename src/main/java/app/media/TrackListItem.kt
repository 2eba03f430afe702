/*
 * Draws one row of a selectable track list. Tapping the row toggles the track's path in
 * selectedKeys, and a check circle reflects that membership. The title, an artist and album line,
 * a Rockbox tag and the duration follow. A divider is drawn below the row.
 */
package app.media

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun TrackListItem(items: List<ItemInfo>, selectedKeys: Cache, state: IPodConnection, index: Int) {
    val item = items[index]
    val path = item.path
    // This is read once per composition, and the click lambda captures it. Whether a tap adds or
    // removes the path therefore depends on the state at the last recomposition.
    val contains = selectedKeys.contains(path)
    val modifier = Modifier
        .fillMaxWidth(1.0f)
        .clickable {
            // Keys are paths, so two items sharing a path are selected and deselected together.
            if (contains) selectedKeys.remove(item.path) else selectedKeys.add(item.path)
        }
        .padding(horizontal = 16.dp, vertical = 10.dp)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Check circle: solid blue when selected, otherwise a grey ring around a white fill.
        Box(
            modifier = Modifier
                .size(22.dp)
                .background(if (contains) Color(0xFF0071E3) else Color.Transparent, CircleShape)
                .padding(if (contains) 0.dp else 1.5.dp)
                .background(if (contains) Color(0xFF0071E3) else Color(0xFFC7C7CC), CircleShape)
                .padding(if (contains) 0.dp else 1.5.dp)
                .background(if (contains) Color(0xFF0071E3) else Color.White, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            if (contains) {
                Text("\u2713", color = Color.White, fontSize = 13.sp)
            }
        }
        Column(modifier = Modifier.weight(1.0f)) {
            Text(item.title, fontSize = 16.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
            // Empty parts are dropped. For example, artist "A" with album "" gives "A", and when
            // both are empty the second line is not drawn.
            val parts = listOf(item.artist, item.album).filter { it.isNotEmpty() }.joinToString(" · ")
            if (parts.isNotEmpty()) {
                Text(
                    parts,
                    color = Color(0xFF8E8E93),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        // The tag appears only when the connection is sync capable and the item is a Rockbox file.
        if (state.isSyncCapable && item.rockboxFile) {
            Text("Rockbox", color = Color(0xFF8E44AD), fontSize = 11.sp)
        }
        // Zero or negative durations are hidden rather than formatted.
        if (item.seconds > 0.0) {
            Text(formatDuration(item.seconds), color = Color(0xFF8E8E93), fontSize = 12.sp)
        }
    }
    // The 50.dp start inset equals the row's 16.dp padding plus the 22.dp circle and the 12.dp
    // gap, which lines the divider up with the text column.
    HorizontalDivider(modifier = Modifier.padding(start = 50.dp), color = Color(0xFFE5E5EA))
}
