/*
 * Fills a lazy list with one tappable row per song, showing its title and artist, and highlights
 * the song now chosen. The class is itself a function over the list scope, so it can be passed
 * where a LazyListScope builder is expected.
 */
package coil.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.media.SourceTrack

/** The alarm song picker's list: the phone's [songs] found, a tap picks one; the song now chosen ([current]) is marked. */
class AlarmSongPickerList(private val songs: List<*>, private val onPick: (Any?) -> Any?, private val current: String?) : (Any?) -> Any? {
    /**
     * The argument must be a LazyListScope and each element of songs a SourceTrack; anything else
     * fails its cast.
     */
    override fun invoke(scope: Any?): Any {
        (scope as LazyListScope).items(songs.size) { index ->
            val song = songs[index] as SourceTrack
            // The row whose url equals current gets a light blue fill and all others stay white; a
            // tap hands that song to onPick through an action thunk.
            Column(
                Modifier.fillMaxWidth()
                    .background(if (song.url == current) Color(0xFFE5F0FF) else Color.White)
                    .clickable(onClick = app.media.ActionThunk(onPick, song, 0) as () -> Unit)
                    .padding(horizontal = 20.dp, vertical = 10.dp),
            ) {
                Text(song.title, fontSize = 16.sp, color = Color(0xFF1D1D1F))
                Text(song.artist, fontSize = 13.sp, color = Color(0xFF6E6E73))
            }
        }
        // Unit is the function's result, since the builder has nothing to return.
        return Unit
    }
}
