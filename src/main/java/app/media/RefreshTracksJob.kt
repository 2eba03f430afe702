/*
 * Runs a track sync to the device through IPodSync and then updates shared Compose state.
 * Depending on the Rockbox check, it makes either one full sync call with every option followed by
 * the optional onDone hook, or up to two reduced calls that split names by a per-track flag. On
 * both paths it then drops excluded ids from itemsState, clears the cache and increments
 * countState.
 */
package app.media

import android.content.Context
import androidx.compose.runtime.MutableState
import app.translation.ItemList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RefreshTracksJob(
    private val repo: IPodConnection,
    private val trackIds: List<Int>,
    private val names: List<String>,
    private val context: Context,
    private val tag: String,
    private val playlistName: String,
    private val addedIds: List<Pair<List<Int>, ByteArray>>,
    private val removedIds: List<Int>,
    private val keepIds: List<Int>,
    private val online: Boolean,
    private val force: Boolean,
    private val verbose: Boolean,
    private val onDone: (suspend () -> Unit)?,
    private val excluded: List<Int>,
    private val cache: ItemList,
    private val trackState: MutableState<Boolean>,
    private val queueState: MutableState<List<Int>>,
    private val errorState: MutableState<Boolean>,
    private val itemsState: MutableState<List<Int>>,
    private val countState: MutableState<Int>
) {

    internal suspend fun run(): Int {
        trackState.value = false

        ConvertState.g = coil.decode.c_2(context, 3)

        // The full path is taken unless all three hold: Rockbox enabled, trackIds empty and names
        // non-empty; for example, rockboxEnabled with trackIds [7] still takes it.
        if (!repo.rockboxEnabled || !trackIds.isEmpty() || names.isEmpty()) {
            IPodSync.syncToDevice(
                context, repo, trackIds, names, tag, playlistName,
                addedIds = addedIds, removedIds = removedIds, keepIds = keepIds,
                online = online, force = force,
                onError = StateCallback(15, errorState),
                verbose = verbose,
                onProgress = StateCallback(16, queueState)
            )
            // The done hook runs only on this path, on the IO dispatcher, after syncToDevice
            // returns.
            onDone?.let { done ->
                withContext(Dispatchers.IO) { done.invoke() }
            }
        }
        else {
            // Names of flagged tracks go to the "rockbox" playlist, the rest are synced with the tag.
            val checklist = repo.tracks.filter { it.isRockbox }.map { it.key }.toSet()
            val outList = ArrayList<String>()
            for (item in names) {
                if (!checklist.contains(item)) outList.add(item)
            }
            val imageUrl = ArrayList<String>()
            for (item2 in names) {
                if (checklist.contains(item2)) imageUrl.add(item2)
            }
            // A reduced sync is skipped when its subset is empty, and each subset keeps the order
            // and duplicates of names.
            if (!outList.isEmpty()) {
                IPodSync.syncToDevice(
                    context, repo,
                    names = outList, tag = tag,
                    onProgress = StateCallback(13, queueState)
                )
            }
            if (!imageUrl.isEmpty()) {
                IPodSync.syncToDevice(
                    context, repo,
                    names = imageUrl, playlistName = "rockbox",
                    onProgress = StateCallback(14, queueState)
                )
            }
        }
        val current = itemsState.value
        val set = excluded.toSet()

        // Every id in excluded is removed; for example, items [1,2,3] with excluded [2] leave
        // [1,3].
        itemsState.value = current.filter { it !in set }
        cache.clear()
        val count =countState.value
        countState.value = count+1
        // The value from before the increment is returned: a count of 4 becomes 5 in state and 4
        // is returned.
        return count
    }

}
