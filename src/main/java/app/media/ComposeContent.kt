/*
 * Renders one of three Compose UIs picked by the integer kind: a captioned track list with
 * selection checkboxes, a single action button, or a row of three option buttons. Content casts
 * the untyped constructor values to what each kind needs, so callers must pass matching types or
 * composition throws ClassCastException. Click handlers are built as objects and remembered so
 * recomposition reuses them. For the list, perRecord must hold a Set of selected track ids, which
 * is read to tick boxes and handed to each toggle.
 */
package app.media

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.zalvimex.studio.MainActivity
import app.media.Track2 as Track

// Composable content for three call sites, chosen by [kind].
class ComposeContent(
    private val leading: Any?,
    private val trailing: Any?,
    private val perRecord: MutableState<*>,
    private val kind: Int,
) {
    /**
     * Fixes kind at 2 and passes trailing and perRecord unchanged, so OptionsRow gets perRecord as
     * saved and trailing as repeat.
     */
    constructor(activity: MainActivity, perRecord: MutableState<*>, trailing: MutableState<*>) :
        this(activity, trailing, perRecord, 2)

    @Composable
    fun Content() {
        // Any kind other than 0 or 1, not only 2, falls through to the options row.
        when (kind) {
            0 -> RecordList(leading as String, trailing as ArrayList<Pair<Track, Boolean>>, perRecord)
            1 -> ActionButton(leading as Function1<*, *>, trailing, perRecord)
            else -> OptionsRow(leading as MainActivity, perRecord, trailing as MutableState<*>)
        }
    }

    // A caption, then one row per track: title, details line and a selection checkbox.
    @Composable
    private fun RecordList(
        label: String,
        list: ArrayList<Pair<Track, Boolean>>,
        perRecord: MutableState<*>,
    ) {
        Text(label, color = Color(0xFF8E8E93), fontSize = 12.sp)
        for ((track, keep) in list) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(track.title, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    // Only a positive bitrate is shown: 320 gives "320 kbps", while 0 gives an
                    // empty string that the filter below drops.
                    val kbps = bitrateKbps(track).takeIf { it > 0 }?.let { "$it kbps" } ?: ""
                    val tag = if (keep) localized("da tenere", "keep", "houden") else ""
                    // Empty parts are dropped so no stray separators appear; artist "A", no
                    // bitrate and keep give "A · keep".
                    val text = listOf(track.artist, kbps, tag).filter { it.isNotEmpty() }.joinToString(" · ")
                    Text(text, color = Color(0xFF8E8E93), fontSize = 12.sp, maxLines = 1)
                }
                // Read from the shared set on every recomposition, so a toggle that replaces the
                // set's value re-ticks the box.
                val checked = (perRecord.value as Set<*>).contains(track.id)
                // Keyed on the track, so the same toggle object is reused while that row's track
                // is unchanged.
                val onCheckedChange = remember(track) { TrackSelectionToggle(track, perRecord, 6) }
                Checkbox(checked = checked, onCheckedChange = onCheckedChange)
            }
        }
    }

    @Composable
    private fun ActionButton(
        onPick: Function1<*, *>,
        item: Any?,
        perRecord: MutableState<*>,
    ) {
        // Keyed on onPick and item only, not on perRecord.
        val click = remember(onPick, item) { ActionButtonClick(onPick, item, perRecord) }
        TextButton(onClick = click, content = ActionButtonLabels.label)
    }

    @Composable
    private fun OptionsRow(
        activity: MainActivity,
        saved: MutableState<*>,
        repeat: MutableState<*>,
    ) {
        Row {
            // The first and third buttons both use ActivityClick and differ only in its integer
            // argument.
            val first = remember(activity) { ActivityClick(activity, 16) }
            TextButton(onClick = first, content = OptionLabels.first)
            // Has no keys, so it keeps the saved and repeat states from the first composition.
            val second = remember { StateClick(saved, repeat, 6) }
            TextButton(onClick = second, content = OptionLabels.second)
            val third = remember(activity) { ActivityClick(activity, 17) }
            TextButton(onClick = third, content = OptionLabels.third)
        }
    }
}
