/*
 * Draws one row of a lazy list for the track at a given index. Taps report the whole track to
 * onSelect. A check mark appears when the track's url equals selectedValue. kind picks between two
 * layouts: 0 shows the artist alone, and any other value shows artist and album joined on one
 * line. The LazyItemScope argument is accepted but not used.
 */
package app.media

import androidx.compose.foundation.clickable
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

/** Lazy list row for one track: title and details, with a check mark on the selected entry. */
internal class ItemContent(
    private val kind: Int,
    private val items: List<SourceTrack>,
    private val onSelect: (SourceTrack) -> Unit,
    private val selectedValue: String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must be within items, or this throws IndexOutOfBoundsException during composition.
        val item = items[index]
        when (kind) {
            // Layout for kind 0 has 12dp vertical padding, against 10dp for the other kind.
            0 -> Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onSelect(item) }
                    .padding(horizontal = 20.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) makes the text column take all the width the check mark leaves, so
                // the mark stays at the right edge even for short titles.
                Column(Modifier.weight(1f)) {
                    Text(
                        item.title, color = Color(0xFF1D1D1F), fontSize = 16.sp, maxLines = 1,
                    )
                    // A blank artist drops the second line completely, so such rows are one line
                    // shorter than the others.
                    if (!item.artist.isBlank())
                    Text(
                        item.artist,
                        color = Color(0xFF6E6E73),
                        fontSize = 13.sp,
                        maxLines = 1,
                    )
                }
                // the selected entry gets a check mark
                if (item.url == selectedValue)
                    Text("✓", color = Color(0xFF0071E3), fontSize = 18.sp)
            }

            else -> Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onSelect(item) }
                    .padding(horizontal = 20.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(Modifier.weight(1f)) {
                    Text(
                        item.title, color = Color(0xFF1D1D1F), fontSize = 16.sp, maxLines = 1,
                    )
                    // Blank parts are removed before joining. For example, artist "A" with album
                    // "B" gives "A · B", artist "A" with a blank album gives "A", and both blank
                    // give an empty line that still takes space.
                    val sub = listOf(item.artist, item.album).filter { !it.isBlank() }.joinToString(" · ")
                    Text(
                        sub,
                        color = Color(0xFF6E6E73),
                        fontSize = 13.sp,
                        maxLines = 1,
                    )
                }
                // Matching is by url, so several entries that share a url are all marked.
                if (item.url == selectedValue)
                    Text("✓", color = Color(0xFF0071E3), fontSize = 18.sp)
            }
        }
    }
}
