package app.media

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.util.Locale

/**
 * Downloads [song] from the media server into the cache, to be copied to the iPod, telling [progress] the percentage
 * read. Formats the server transcodes arrive as mp3.
 */
suspend fun downloadForIpod(context: Context, client: MediaServerClient, song: Song5, index: Int, progress: DownloadProgressCallback?): File =
    withContext(Dispatchers.IO) {
        val url = client.getStreamUrl(song.id, song.suffix) ?: throw IOException("No server")
        val suffix = song.suffix.lowercase(Locale.ROOT)
        val extension = if (suffix.isEmpty() || suffix in setOf("wma", "ape", "wv", "mpc", "dsf", "dff")) "mp3" else suffix
        val file = File(File(context.cacheDir, "ipod-downloads").apply { mkdirs() }, "$index.$extension")
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) throw IOException("HTTP ${response.code}")
            val total = body.contentLength()
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(64 * 1024)
                    var done = 0L
                    var shown = -1
                    while (true) {
                        ensureActive()
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        val percent = if (total > 0) (done * 100 / total).toInt() else 0
                        if (percent != shown) {
                            shown = percent
                            progress?.invoke(percent)
                        }
                    }
                }
            }
        }
        file
    }

object DownloadProgressHandler {
    /** The progress of the song at [index] of [songs]: "Downloading i/n · p%" in [status], the whole batch's fraction in [fraction]. */
    fun createSongProgressOverride(index: Int, songs: List<Song5>, status: MutableState<String?>, fraction: MutableState<Float?>): DownloadProgressCallback =
        DownloadProgressCallback(index, songs, StateRef(status), StateRef(fraction))
}

/** A Compose state under the code's name for it. */
@Suppress("UNCHECKED_CAST")
private class StateRef<T>(private val real: MutableState<T>) : q0.x0_2 {
    override var value: Any?
        get() = real.value
        set(value) { real.value = value as T }
    override fun component1(): Any? = real.value
    override fun component2(): (Any?) -> Unit = { real.value = it as T }
}
