package app.media

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

/** The cover search's progress under the names the labels read; PlayerStateStore's fields hold it. */
@Suppress("UNCHECKED_CAST")
object CoverSearchProgress {
    /** How many songs are done; null before a search. */
    val currentItem: MutableState<Int?> get() = PlayerStateStore.currentItem as MutableState<Int?>

    /** The songs being searched. */
    val playback: MutableState<List<*>> get() = PlayerStateStore.playback as MutableState<List<*>>

    /** The covers found so far. */
    val pendingCache: a1.w_2 get() = PlayerStateStore.pendingCache

    val currentJob: Job? get() = PlayerStateStore.currentJob
}
