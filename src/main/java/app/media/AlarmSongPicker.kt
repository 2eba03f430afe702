package app.media

import android.webkit.ValueCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The alarm song: the phone's songs with a search (SongPickerLambda tok 0); a tap makes one the alarm's sound,
 * "A file from another folder…" picks any audio file, Cancel closes, Allow asks to read the music.
 */
@Composable
internal fun AlarmSongPicker(block: AlarmBlock) {
    val activity = block.activity
    val model = activity.studioModel
    val granted = model.hasPermission("audio")
    LaunchedEffect(granted) {
        block.songs.value = if (granted) withContext(Dispatchers.IO) { model.musicLibrary.allSongs() } else null
    }
    val songs = block.songs.value
    val query = remember { q0.d_2.K("", q0.q0_2.i) }
    val words = IpodWebBridge.normalize(query.value as String).trim()
    val found = songs.orEmpty().filter { IpodWebBridge.normalize(it.title + " " + it.artist + " " + it.album).contains(words) }
    val close: () -> Any? = { block.picker.value = null }
    val pick: (Any?) -> Any? = { song -> block.pickSong(song as SourceTrack) }
    val otherFile: () -> Any? = {
        activity.fileChooserCallback = ValueCallback { uris -> uris?.firstOrNull()?.let { activity.onSoundPicked(it.toString() to (it.lastPathSegment ?: "")); close() } }
        activity.fileChooserLauncher.launch("audio/*")
    }
    val allow: () -> Any? = { activity.requestMediaPermission("audio") }
    SongPickerLambda(granted, songs, found, pick, activity.nowPlaying.first, otherFile, close, allow, query)
        .invoke(q0.p_2.of(currentComposer), 0)
}
