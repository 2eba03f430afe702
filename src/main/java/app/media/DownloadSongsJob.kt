/*
 * Downloads a list of songs one at a time into the app cache, reads each file's embedded tags and
 * hands the merged results to onComplete. The class is itself a suspending function of a
 * CoroutineScope, so it can be launched directly. Progress and errors go through the shared
 * mutable states: loadingState and downloadProgress for each song, messageState for a failure
 * text.
 */
package app.media

import android.content.Context
import android.net.Uri
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadSongsJob(
    private val songs: List<Song5>,
    private val onComplete: (List<IPodImport>) -> Any?,
    private val messageState: MutableState2<String?>,
    private val dataSource: () -> Any?,
    private val appContext: Context,
    private val cacheConfig: MediaServerClient,
    private val loadingState: MutableState2<String?>,
    private val downloadProgress: MutableState2<Float?>,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()
    suspend fun run() {
        messageState.value = null
        // A non-null string from dataSource is shown as the message, and then nothing is
        // downloaded.
        val cfg = withContext(Dispatchers.IO) { dataSource() as String? }
        if (cfg != null) {
            messageState.value = cfg
            return
        }
        try {
            val out = mutableListOf<IPodImport>()
            songs.forEachIndexed { i, song ->
                // Servono almeno 500 MB liberi nella cache per ogni brano
                if (appContext.cacheDir.usableSpace < 524_288_000L) {
                    throw IOException(
                        t(
                            "spazio finito sul telefono dopo $i brani: scegline meno",
                            "the phone is out of space after $i songs: choose fewer",
                            "de telefoon is vol na $i nummers: kies er minder"
                        )
                    )
                }
                val override = DownloadProgressHandler.createSongProgressOverride(
                    i, songs, loadingState, downloadProgress
                )
                val file = downloadForIpod(appContext, cacheConfig, song, i, override)
                val uri = Uri.fromFile(file)
                // I tag del brano hanno la precedenza; quelli vuoti si prendono dal file.
                val tagged = IPodImporter.loadMediaItem(appContext, uri)
                out += tagged.copy(
                    title = song.title.ifBlank { tagged.title },
                    artist = song.artist.ifBlank { tagged.artist },
                    album = song.album.ifBlank { tagged.album },
                )
            }
            loadingState.value = null
            onComplete(out)
        } catch (e: kotlinx.coroutines.CancellationException) {
            loadingState.value = null
            // Non toccare messageState.
            throw e
        } catch (e: Exception) {
            loadingState.value = null
            // When the exception has no message, the exception itself is appended through its
            // toString.
            messageState.value =
                t("Download non riuscito: ", "Download failed: ", "Download mislukt: ") + (e.message
                    ?: e)
        }
    }
}
