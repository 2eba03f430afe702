package app.media

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.text.DateFormat
import java.util.Date

/** One row of SongListContent's plain list: a library song's title (bold when its pid is [highlight]), artist and length as [durationFormat] writes it. */
fun SongRowContent(songs: List<Song3>, style: ListStyle, highlight: Long, durationFormat: DateFormat): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val song = songs[index]
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(song.title, fontSize = style.titleSize, fontWeight = if (song.pid == highlight) FontWeight.Bold else FontWeight.Normal, maxLines = 1)
        Text("${song.artist} · ${durationFormat.format(Date(song.durationMs))}", color = style.detailColor, maxLines = 1)
    }
}

/** One row of SongListContent's selectable list: a box that adds or removes the song's pid in [selection] (a set of pids). */
@Suppress("UNCHECKED_CAST")
fun SongRowContent(songs: List<Song3>, style: ListStyle2, selection: MutableState<Any?>, highlight: Long): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val song = songs[index]
    val chosen = (selection.value as Set<Long>?).orEmpty()
    val toggle = { selection.value = if (song.pid in chosen) chosen - song.pid else chosen + song.pid }
    Row(Modifier.fillMaxWidth().clickable(onClick = toggle).padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(song.pid in chosen, null, colors = CheckboxDefaults.colors(checkedColor = style.checkedColor))
        Column(Modifier.weight(1f)) {
            Text(song.title, fontWeight = if (song.pid == highlight) FontWeight.Bold else FontWeight.Normal, maxLines = 1)
            Text(song.artist, maxLines = 1)
        }
    }
}
