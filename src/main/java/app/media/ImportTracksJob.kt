/*
 * Resolves metadata for each track in itemList in list order, skipping any track whose resolution
 * throws, then appends the results to the list held in resultState. Before the loop it stores
 * scopeParam in sourceState and registers a CancelAction with TrackedCallRegistry. ensureActive
 * ends the loop at the next track once scope is cancelled. Progress is published before each
 * track.
 */
package app.media

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class ImportTracksJob(
    val scopeParam: w7.f1_2,
    val itemList: ArrayList<Any?>,
    val sourceState: MutableState<Any?>,
    val scope: CoroutineScope,
    val progressState: MutableState<Any?>,
    val appContext: Context,
    val device: IPodConnection,
    val titleState: MutableState<Any?>,
    val resultState: MutableState<Any?>
) : suspend () -> Unit {

    override suspend fun invoke() {
        sourceState.value = scopeParam
        TrackedCallRegistry.current = CancelAction(scopeParam, 0)

        val resolvedList = ArrayList<ItemMetadata>()
        for ((i, track) in itemList.withIndex()) {
            val trackIndex = i + 1
            val trackObj = track as Track2
            scope.ensureActive()
            // Progress is one-based: with five tracks, the first publishes (1, 5) and the last (5,
            // 5).
            progressState.value = Pair(trackIndex, itemList.size)
            // a track that fails to resolve is skipped
            val resolved = runCatching {
                IPodSync.resolveItemMetadata(appContext, device, trackObj)
            }.getOrNull()
            if (resolved != null) {
                resolvedList.add(resolved)
            }
        }
        titleState.value = "apple"
        @Suppress("UNCHECKED_CAST")
        resultState.value = (resultState.value as List<Any?>) + resolvedList
    }
}
