/*
 * Builds a lazy-list row from the track at the given index, matching its string id against the
 * Long selected and playing ids turned to their decimal text, so a selectedId of 42 shades the
 * song whose id is "42".
 */
package app.media

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** One row of TrackListContent: the song's title, artist and length, shaded when it is [selectedId], marked ▶ when it is [playingId]. */
fun SyncItemContent(tracks: List<Song5>, selectedId: Long, playingId: Long): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val track = tracks[index]
    Row(
        Modifier.fillMaxWidth().background(if (track.id == selectedId.toString()) Color(0xFFE8F0FE) else Color.Transparent)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f lets the titles take all width left over, so the play mark and the length stay
        // at the row's right edge.
        Column(Modifier.weight(1f)) {
            // With maxLines = 1, a long title or artist stays on one line instead of making the
            // row taller.
            Text(track.title, fontSize = 16.sp, maxLines = 1)
            Text(track.artist, color = Color(0xFF8E8E93), fontSize = 12.sp, maxLines = 1)
        }
        // Only the song whose id equals playingId's decimal string gets the mark; any other id, or
        // none, shows no mark.
        if (track.id == playingId.toString()) Text("\u25B6", color = Color(0xFF0071E3))
        // A length of zero or less shows no time.
        if (track.seconds > 0.0) Text(formatDuration(track.seconds), color = Color(0xFF8E8E93), fontSize = 12.sp)
    }
}
