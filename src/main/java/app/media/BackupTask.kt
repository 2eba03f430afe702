/*
 * Runs a folder scan through TrackedCallRegistry.runTracked and turns its folder name, file count
 * and byte total into a localized success message. Cancellation goes to messageState and other
 * exceptions go to errorState. After any of these three outcomes it clears the running flag,
 * publishes the message, sets resultState to null and clears the busy flag.
 */
package app.media

import android.content.Context
import android.net.Uri
import android.text.format.Formatter
import androidx.compose.runtime.MutableState
import java.util.concurrent.CancellationException

/**
 * Runs a backup and reports its outcome through the given states.
 */
class BackupTask(
    val context: Context,
    val backupConfig: FileSystemAdapter,
    val sources: List<*>,
    val selected: Set<*>,
    val destination: DeviceSession,
    val destinationUri: Uri,
    val progressState: MutableState<Any?>,
    val messageState: MutableState<String?>,
    val successState: MutableState<String?>,
    val errorState: MutableState<String?>,
    val runningState: MutableState<Boolean>,
    val resultState: MutableState<Any?>,
    val busyState: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (Any?) -> Unit {
    /**
     * The scope argument is ignored; invoking the task just runs it.
     */
    override suspend fun invoke(scope: Any?) = run()

    /**
     * Executes the backup work, updates observable UI state, and releases the busy flag.
     */
    suspend fun run() {
        // Stays empty on success and on ordinary failure, so messageState is cleared then; only
        // cancellation fills it.
        var message = ""
        try {
            val result = TrackedCallRegistry.runTracked(
                FolderScanCoroutine(
                    context, backupConfig, sources, selected, destination, destinationUri,
                    progressState, messageState, null,
                )
            ) as Triple<*, *, *>
            // A result of another shape throws ClassCastException, which the generic catch turns
            // into an error message.
            val folderName = result.first as String
            val fileCount = (result.second as Number).toInt()
            val totalBytes = (result.third as Number).toLong()
            // The same count, short-formatted size and folder name fill all three language
            // variants.
            successState.value = Strings.localized(
                "Backup completato e verificato: " + fileCount + " file, " +
                    Formatter.formatShortFileSize(context, totalBytes) + ", nella cartella \u00ab" + folderName +
                    "\u00bb.",
                "Backup complete and verified: " + fileCount + " files, " +
                    Formatter.formatShortFileSize(context, totalBytes) + ", in \u201c" + folderName + "\u201d.",
                "Back-up voltooid en geverifieerd: " + fileCount + " bestanden, " +
                    Formatter.formatShortFileSize(context, totalBytes) + ", in de map \u201c" + folderName + "\u201d.",
            )
        } catch (e: CancellationException) {
            message = Strings.localized(
                "Backup interrotto: la copia parziale \u00e8 stata cancellata.",
                "Backup stopped: the partial copy has been deleted.",
                "Back-up gestopt: de onvolledige kopie is verwijderd.",
            )
        } catch (e: Exception) {
            // Falls back to toString when the exception has no message, so the error text is never
            // null.
            errorState.value = e.message ?: e.toString()
        }
        Strings.setRunning(runningState, false)
        messageState.value = message
        resultState.value = null
        Strings.setBusy(busyState, false)
    }
}
