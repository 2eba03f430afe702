package app.media

import android.content.Context
import androidx.compose.runtime.MutableState
import java.io.File

/** [MediaUtils2.downloadForIpod], as the download job calls it. */
suspend fun downloadForIpod(context: Context, client: MediaServerClient, song: Song5, index: Int, progress: DownloadProgressCallback?): File =
    framed { MediaUtils2.downloadForIpod(context, client, song, index, progress, it) }

object DownloadProgressHandler {
    /** The progress of the song at [index] of [songs]: "Downloading i/n · p%" in [status], the whole batch's fraction in [fraction]. */
    fun createSongProgressOverride(index: Int, songs: List<Song5>, status: MutableState<String?>, fraction: MutableState<Float?>): DownloadProgressCallback =
        DownloadProgressCallback(index, songs, StateRef(status), StateRef(fraction))
}

/** A Compose state under the code's name for it. */
@Suppress("UNCHECKED_CAST")
private class StateRef<T>(private val real: MutableState<T>) : MutableState<Any?> {
    override var value: Any?
        get() = real.value
        set(value) { real.value = value as T }
    override fun component1(): Any? = real.value
    override fun component2(): (Any?) -> Unit = { real.value = it as T }
}
