package app.media

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ProgressReporter(
    private val variant: Int,
    private val first: Any,
    private val second: Any,
) {
    /**
     * Both casts expect MutableState, while reportDetail casts the same fields to the text and progress callbacks, so
     * an instance suits only one of the two methods.
     */
    suspend fun reportState(progress: Double, detail: String) {
        withContext(Dispatchers.Main) {
            ProgressUpdater(progress, detail, first as MutableState<Any?>, second as MutableState<Any?>, variant).invoke(this)
        }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun reportDetail(detail: String, progress: Double) {
        // From 0.88 upward the sync flag is cleared before the UI update and the event post.
        if (progress >= 0.88) IPodSync.syncing = false
        withContext(Dispatchers.Main) {
            ProgressUpdater(
                savedOnComplete = first as Function1<String, Unit>,
                playlistName = detail,
                isSyncing = second as Function1<Float, Unit>,
                progress = progress
            ).invoke(this)
        }
        val data = JSONObject().put("progress", progress).put("detail", detail)
        IPodSync.postSyncEvent("syncProgress", data)
    }

    suspend operator fun invoke(detail: String, progress: Double) = reportDetail(detail, progress)
}
