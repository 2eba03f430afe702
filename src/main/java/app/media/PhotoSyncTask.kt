/*
 * Syncs queued photos to the iPod: it opens a session, splits the photos into batches of 12 and
 * passes each batch to AudioSourceLoader on the IO dispatcher. It adds up the verified and removed
 * counts that each batch returns. Progress goes to onProgress on the main thread and to
 * EventBridge as syncStart, syncProgress and syncDone events. Once the try block is entered,
 * photos are reloaded and syncDone is posted on success, on cancellation or on an Exception.
 */
package app.media

import android.content.Context
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class PhotoSyncTask(
    private val ipodManager: IPodConnection,
    private val appContext: Context,
    private val photoList: List<QueueTrack>,
    private val onProgress: (String) -> Unit,
    private val selection: List<String?>?,
) {
    suspend operator fun invoke(): SyncCounts {
        val ipod = ipodManager
        val appCtx = appContext
        val photos = photoList
        val progress = onProgress
        val selectedIds = selection
        // The running job is published for the duration of the sync.
        IPodPhotoWriter.lastCallback = coroutineContext[Job]
        // A null session fails the call with BackupException code 2 before any event is posted.
        val session = ipod.makeSession()
            ?: throw BackupException(Strings.localized("iPod non collegato", "iPod not connected", "iPod niet verbonden"), 2)
        val tokenPlan = PlanClient.getInstance(appCtx)
        EventBridge.postSyncEvent("syncStart", JSONObject().put("progress", 0).put("detail", Strings.localized("Preparazione\u2026", "Preparing\u2026", "Voorbereiden\u2026")))
        var verified = 0
        var removed = 0
        try {
            // An empty list still gets one pass with an empty batch, so progress is reported and
            // the loader runs once. For example, 25 photos give batches of 12, 12 and 1.
            val batches = photos.chunked(12).ifEmpty { listOf(emptyList()) }
            batches.forEachIndexed { i, b ->
                coroutineContext.ensureActive()
                // The shown count is capped at the total, so with 25 photos batch i=2 shows 25/25,
                // not 36/25.
                val detail = "${Strings.localized("Foto", "Photos", "Foto\u2019s")} ${minOf(photos.size, (i + 1) * 12)}/${photos.size}"
                withContext(Dispatchers.Main) { progress(detail) }
                // Progress is the midpoint of the batch as a fraction: batch i=1 of 3 gives 1.5/3
                // = 0.5.
                EventBridge.postSyncEvent("syncProgress", JSONObject().put("progress", (i + 0.5) / batches.size).put("detail", detail))
                val rr = withContext(Dispatchers.IO) { AudioSourceLoader(appCtx, ipod, session, tokenPlan, b, i, selectedIds) }
                verified += rr.verified
                removed += rr.removed
            }
            ipod.reloadPhotos()
            // The removed count is reported only when photos were removed and none were verified.
            val msg = if (removed > 0 && verified == 0) Strings.localized("$removed foto tolte", "$removed photos removed", "$removed foto\u2019s verwijderd") else Strings.localized("$verified foto sull\u2019iPod \u00b7 verificato", "$verified photos on the iPod \u00b7 verified", "$verified foto\u2019s op de iPod \u00b7 geverifieerd")
            EventBridge.postSyncEvent("syncDone", JSONObject().put("ok", true).put("message", msg))
        } catch (e: CancellationException) {
            ipod.reloadPhotos()
            EventBridge.postSyncEvent("syncDone", JSONObject().put("ok", false).put("cancelled", true).put("message", Strings.localized("Annullato: $verified foto sull\u2019iPod", "Cancelled: $verified photos on the iPod", "Geannuleerd: $verified foto\u2019s op de iPod")))
            // Cancellation is rethrown after reporting, so no counts are returned.
            throw e
        } catch (e: Exception) {
            ipod.reloadPhotos()
            EventBridge.postSyncEvent("syncDone", JSONObject().put("ok", false).put("message", e.message ?: "Error"))
            throw e
        } finally {
            // This runs on every exit from the try, including rethrows.
            IPodPhotoWriter.lastCallback = null
        }
        return SyncCounts(verified, removed)
    }
}
