package app.media

import android.content.Context
import android.net.Uri
import app.convert.ConvertEntry
import app.convert.ConvertResult
import app.convert.ConvertSession
import app.convert.ResultHolder
import app.state.MutableState2
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

/**
 * One conversion job: converts the picked [uris] one at a time, publishing the progress text
 * ([progressTextFlow]) and adding the prepared files to [fileListFlow] at the end. A file that fails is
 * skipped and reported via [errorFlow]; the rest of the batch goes on.
 */
internal class ConvertJob(
    private val queue: ConvertSession?,
    private val context: Context,
    private val repository: IPodConnection,
    private val uris: List<Uri>,
    private val statusFlow: MutableState2<ConvertSession?>,
    private val resultFlow: MutableState2<List<FileSpec>?>,
    private val fileListFlow: MutableState2<List<FileSpec>>,
    private val progressTextFlow: MutableState2<String>,
    private val replaceOriginal: Boolean,
    private val trackFlow: MutableState2<Pair<Int, Int>?>,
    private val previewFlow: MutableState2<ConvertResult?>,
    private val deviceNameFlow: MutableState2<String>,
    private val outputFlow: MutableState2<OutputSettings>,
    private val errorFlow: MutableState2<String?>,
) : suspend () -> Unit {
    override suspend fun invoke() = run()

    suspend fun run() {
        statusFlow.value = queue
        ConvertState.updater = StateUpdater(queue, resultFlow)
        // The ipod-video cache folder is wiped only when no prepared files are listed, and left in
        // place while earlier files remain.
        if (fileListFlow.value.isEmpty()) context.cacheDir.resolve("ipod-video").deleteRecursively()
        val converted = ArrayList<FileSpec>()
        // Shared with every entry of the batch.
        val total = Ref.IntRef()
        var go: Boolean? = false
        var index = 0
        for (uri in uris) {
            index++
            progressTextFlow.value = if (uris.size > 1) "$index/${uris.size} · " else ""
            try {
                val item = IPodSync.loadMediaItem(context, uri).let { v -> if (replaceOriginal) v.copy(title = describeVideo(context, v)) else v }
                val active = ConvertEntry(total, trackFlow)
                // Ask only while no answer is known; a null answer stops the batch.
                if (item.kind == "video" && go == null) {
                    val c: ConvertResult = ResultHolder()
                    previewFlow.value = c
                    go = c.await()
                    if (go == null) return
                }
                if (item.kind == "video" && go == true) {
                    deviceNameFlow.value = "rockbox"
                    converted.add(prepareMediaFile(context, outputFlow, resultFlow, item, active))
                } else converted.add(prepareVideoFile(repository, item))
            } catch (e: CancellationException) {
                // Rethrown ahead of the generic handler, so cancelling the job ends the loop
                // instead of being reported as a failed file.
                throw e
            } catch (e: QueueException) {
                // Falls back to the URI's last path segment when the exception has no message.
                errorFlow.value = Localizer.localized("Questo video non si può convertire: ", "This video can't be converted: ", "Deze video kan niet worden omgezet: ") + (e.message ?: uri.lastPathSegment)
            } catch (e: Exception) {
                errorFlow.value = e.message
            }   // a file that can't be converted is skipped; we continue with the ones after it
        }
        // Appended once after the loop; if every file failed, the existing list is left untouched.
        if (converted.isNotEmpty()) fileListFlow.value = fileListFlow.value + converted
    }
}
