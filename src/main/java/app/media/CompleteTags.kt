package app.media

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Job

// "Complete artists and albums": the run's state and the screen's pieces.

/** Details found for one song: the song, the tags to fill in and its place in the run. */
typealias TagMatch = TrackEntry2

/** Tags found for a track; a field is null when it stays as it is. */
data class TrackTags(
    val trackId: Long,
    val title: String? = null,
    val artist: String? = null,
    val album: String? = null,
    val albumArtist: String? = null,
    val year: Int? = null,
    val trackNumber: Int? = null,
)

/** The run's state under the names the screen and its starter give it; PlaybackState's fields hold it. */
@Suppress("UNCHECKED_CAST")
object PlaybackController {
    /** The songs to look up (at most 100). */
    val trackFlow: MutableState<List<*>> get() = PlaybackState.trackFlow as MutableState<List<*>>
    val queue get() = trackFlow

    /** How many lookups are done; null before a run, the queue's size once it is over. */
    val nullFlow: MutableState<Int?> get() = PlaybackState.nullFlow as MutableState<Int?>
    val position get() = nullFlow

    /** MusicBrainz could not be reached. */
    val repeatFlow: MutableState<Boolean> get() = PlaybackState.repeatFlow as MutableState<Boolean>
    val unreachable get() = repeatFlow

    /** MusicBrainz asked to wait. */
    val busy: MutableState<Boolean> get() = PlaybackState.flagFlow as MutableState<Boolean>

    /** The details found, in library order, and those ticked to be written. */
    val found: a1.w_2 get() = PlaybackState.listeners
    val selected: MutableList<TagMatch> get() = PlaybackState.callbacks as MutableList<TagMatch>

    /** The songs being looked up now. */
    val recent: PlaybackController get() = this
    fun snapshot(): PlaybackController = this
    val items: List<Track2> get() = PlaybackState.pending.toList() as List<Track2>

    var job: Job? = null

    /** Looks up [candidates] (the first 100). */
    fun start(model: IpodWebBridge, candidates: List<*>?) = ModelInitializer(model, candidates, 1).invoke()

    /** Ends the run: what was found stays, the position moves to the end. */
    fun stop() {
        job?.cancel()
        job = null
        StartupTask(4).invoke()
    }

    /** Back to the start, to look up the songs still missing details. */
    fun retry() {
        job?.cancel()
        job = null
        StartupTask(5).invoke()
    }

    /** The details found so far (the labels count them). */
    val listeners: a1.w_2 get() = PlaybackState.listeners
}

/** A status line with a progress bar: running while [progress] is null. */
@Composable
fun LoadingIndicator(text: String, progress: Float? = null, modifier: Modifier = Modifier) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text, fontSize = 13.sp, color = Color(0xFF8E8E93))
        if (progress == null) LinearProgressIndicator(Modifier.fillMaxWidth())
        else LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth())
    }
}

/** One song with the details found for it, ticked while it is to be written. */
@Composable
fun FoundTagRow(match: Any?, selected: MutableList<TagMatch>, accent: Color) {
    val entry = match as TagMatch
    val checked = entry in selected
    val toggle = { _: Boolean -> if (checked) selected.remove(entry) else selected.add(entry) }
    Row(
        Modifier.fillMaxWidth().clickable(onClick = app.compose.interaction.NegatedToggleAction(toggle, checked, 0)).padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(checked, { toggle.invoke(it) }, colors = CheckboxDefaults.colors(checkedColor = accent))
        Column(Modifier.weight(1f)) {
            val tags = entry.fromPlaylist
            Text(tags?.title ?: entry.track.title, fontSize = 15.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(
                listOfNotNull(tags?.artist ?: entry.track.artist, tags?.album ?: entry.track.album).filter { it.isNotBlank() }.joinToString(" \u00b7 "),
                color = Color(0xFF8E8E93), fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
