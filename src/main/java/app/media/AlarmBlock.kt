package app.media

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.mutableStateOf
import com.zalvimex.studio.MainActivity

/** The alarm block's choices while it is open, starting from the saved alarm; the block's ✓ applies them. */
@OptIn(ExperimentalMaterial3Api::class)
class AlarmBlock(val activity: MainActivity) {
    private val saved = activity.studioModel.alarms.loadSettings()
    val controller = AlarmController(activity)
    val clock: TimePickerState = TimePickerState(saved.hour, saved.minute, true)
    val alarmOn = mutableStateOf(saved.on)
    @Suppress("UNCHECKED_CAST")
    val repeatDays = q0.d_2.K(saved.days, q0.q0_2.i) as androidx.compose.runtime.MutableState<Int>
    val vibration = mutableStateOf(saved.vibrate)

    /** The list open over the block: "song" or "radio", or null. */
    val picker = mutableStateOf<String?>(null)

    /** The phone's songs while the song list is open (null while they load or can't be read). */
    val songs = mutableStateOf<List<SourceTrack>?>(null)

    init {
        // The saved sound and volume are the alarm's until another is chosen.
        activity.onSoundPicked(saved.sound to saved.soundName)
        if (saved.volume > 0) activity.setVolumeLevel(saved.volume)
    }

    /** A song tapped in the song list: it becomes the alarm's sound and the list closes. */
    fun pickSong(song: SourceTrack) {
        activity.onSoundPicked(song.url to song.title)
        picker.value = null
    }
}
