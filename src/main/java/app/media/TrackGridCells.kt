package app.media

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// The cells of TrackGridContent: songs, then folders.

/** The song at [index] as TrackListItem draws it (ticked in [selectedKeys]), drawn again when [version] changes. */
@Composable
fun ListItemRenderer(items: List<ItemInfo>, state: IPodConnection, selectedKeys: Cache, version: MutableIntState, index: Int) {
    key(version.intValue) { TrackListItem(items, selectedKeys, state, index) }
}

/** The folder of [folders]' song at [index] with how many of [tracks] it holds; a tap opens or closes it in [expandedKeys]. */
@Composable
fun PlaylistItemContent(folders: List<ItemInfo>, state: IPodConnection, expandedKeys: Cache, version: MutableIntState, tracks: List<ItemInfo>, index: Int) {
    val dir = folders[index].path.substringBeforeLast('/')
    val open = dir in expandedKeys
    key(version.intValue) {
        Column(
            Modifier.clickable { if (open) expandedKeys.remove(dir) else expandedKeys.add(dir) }
                .background(if (open) Color(0xFFE8F0FE) else Color(0xFFF5F5F7)).padding(12.dp),
        ) {
            Text(dir.substringAfterLast('/'), fontSize = 15.sp, maxLines = 1)
            val count = tracks.count { it.path.startsWith("$dir/") }
            Text(localized("$count brani", "$count songs", "$count nummers"), color = Color(0xFF8E8E93), fontSize = 12.sp)
        }
    }
}
