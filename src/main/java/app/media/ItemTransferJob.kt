package app.media

import android.content.Context
import android.net.Uri
import app.dropbox.DropboxClient
import app.relocation.SaveDocumentTask
import java.io.File
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.v_2
import kotlin.jvm.internal.w_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext

/**
 * Converts one pick of the converter's batch into [destination] while holding one of [client]'s
 * permits, saves it into the chosen folder tree [uri] under the pick's own sub-folder, and adds the
 * bytes read and written and one saved file to the shared counters. A file that fails to convert
 * goes on StorageHelper's list of failures and gives null.
 */
class ItemTransferJob(
    private val client: DropboxClient,
    private val item: Pick,
    private val destination: File,
    private val index: Int,
    private val config: ConversionSettings,
    private val context: Context,
    private val store: CodecSelection,
    private val parts: Array<out LoudnessLevel?>,
    private val allowResume: Boolean,
    private val uri: Uri,
    private val stateRef: w_2,
    private val resultRef: w_2,
    private val flagRef: v_2,
) {
    @Suppress("UNUSED_PARAMETER")
    suspend fun run(scope: CoroutineScope): TranscodeResult? = client.withPermit {
        val source = item.name ?: item.uri.lastPathSegment.orEmpty()
        val extension = when (config) {
            SourceCodec.FLAC -> "flac"
            SourceCodec.OPUS -> "opus"
            else -> "m4a"
        }
        val name = source.substringBeforeLast('.') + "." + extension
        // The index keeps picks with the same name apart in the cache folder.
        val out = File(destination, "$index-$name")
        try {
            // With analysis on, the measured loudness (and the album's) goes into the tags.
            val result = TrackConverter.transcodeAsync(context, item.uri, source, config, store, out, parts[index], allowResume)
            withContext(Dispatchers.IO, SaveDocumentTask(context, uri, item, name, out, null, 1) as suspend CoroutineScope.() -> Any?)
            synchronized(flagRef) {
                stateRef.element += item.size
                resultRef.element += out.length()
                flagRef.element++
            }
            result
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            StorageHelper.cache.add(item)
            null
        } finally {
            out.delete()
            synchronized(StorageHelper) { StorageHelper.setMaxConcurrency(StorageHelper.getMaxConcurrency() + 1) }
        }
    }
}
