/*
 * Draws one selectable row of a lazy track list for the item at a given index. Checked state is
 * read from selectedTracks during composition. Tapping the row or its checkbox adds or removes
 * that entry, so both toggle the same selection. The row shows the track's own title, followed by
 * any proposed tag title after an arrow, over a subtitle built from proposed or existing tags.
 */
package app.media

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class TrackRowComposable(
    private val tracks: List<TrackEntry>,
    private val selectedTracks: a1.w_2,
    private val textColor: Color
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within tracks, or this throws.
        val entry = tracks[index]
        val track = entry.track
        // Both click handlers use this value, as read during composition, to choose between add
        // and remove.
        val checked = selectedTracks.contains(entry)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { if (checked) selectedTracks.remove(entry) else selectedTracks.add(entry) }
                .padding(horizontal = 12.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Checkbox(
                checked = checked,
                onCheckedChange = { if (checked) selectedTracks.remove(entry) else selectedTracks.add(entry) },
                colors = CheckboxDefaults.colors(checkedColor = textColor)
            )
            Spacer(Modifier.width(8.dp))
            Column(modifier = Modifier.weight(1f)) {
                val tag = entry.tags
                // Title: original → proposed title when one is present
                val origTitle = track.title
                // For example, title "Song" with tag title "Song (Live)" shows "Song → Song
                // (Live)".
                Text(
                    text = if (tag.title != null) "$origTitle → ${tag.title}" else origTitle,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // Subtitle: proposed tags, falling back to the track's own artist and album
                val parts = listOfNotNull(
                    (tag.artist ?: track.artist).takeIf { it.isNotBlank() },
                    (tag.album ?: track.album).takeIf { it.isNotBlank() },
                    tag.albumArtist,
                    tag.trackNumber?.toString(),
                    tag.disc?.let { "#${it}" }
                )
                // A blank artist or album is dropped, a non-null tag album artist appears as
                // given, and the disc number gets a # prefix. For example, artist "X", an empty
                // album, track 3 and disc 1 give "X · 3 · #1".
                Text(
                    text = parts.joinToString(" · "),
                    fontSize = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
    }
}
