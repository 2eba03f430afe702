package app.media

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Row [index] of rows in a lazy list, ticked while it is in the selection (LazyListBuilder's name for ListItemContent). */
typealias ListRow = ListItemContent

/** A group's header line: its first song's title and artist. */
class GroupHeader(private val kind: Int, private val group: TrackGroup) : (Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) = c1.compose(composer) {
        Text(
            group.header.title + " \u2014 " + group.header.artist,
            Modifier.padding(start = 20.dp, top = 14.dp, end = 20.dp, bottom = 4.dp),
            fontSize = 15.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis,
        )
    }
}

/** Row [index] of [items] as a choice: picked while [state] holds it. */
@Composable
fun ListRow(items: List<Any?>, state: MutableState<Any?>, index: Int) = MenuRow(items[index], state)

/** [item] as a choice: picked while [state] holds it; tapping it picks it. */
@Composable
fun MenuRow(item: Any?, state: MutableState<Any?>) {
    Row(
        Modifier.fillMaxWidth().clickable { state.value = item }.padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(state.value == item, { state.value = item })
        RowTexts(item, Color(0xFF8E8E93), Modifier.weight(1f))
    }
}

/** A song's title over its artist and album; anything else as its text. */
@Composable
private fun RowTexts(item: Any?, detailColor: Color, modifier: Modifier) = Column(modifier) {
    val (title, detail) = when (item) {
        is Track2 -> item.title to listOf(item.artist, item.album)
        is TrackEntry -> item.title to listOf(item.artist, item.album)
        else -> item.toString() to emptyList()
    }
    Text(title, fontSize = 15.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
    val line = detail.filter { it.isNotBlank() }.joinToString(" \u00b7 ")
    if (line.isNotEmpty()) Text(line, color = detailColor, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
}
