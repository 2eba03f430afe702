/*
 * Seeds playback state from items and launches a follow-up job in the model's scope. Mode 0 fills
 * PlayerStateStore and starts a CoverSearchCoroutine. Any other mode fills PlaybackController and
 * starts a MediaImportJob instead.
 */
package app.media

import covers.CoverSearchCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ModelInitializer(
    private val model: IpodWebBridge,
    private val items: List<*>?,
    private val mode: Int,
) : Function0<Unit> {

    override fun invoke() {
        when (mode) {
            0 -> {
                PlayerStateStore.playback.value = items
                PlayerStateStore.currentItem.value = 0
                PlayerStateStore.repeatEnabled.value = false
                // The new Job replaces any earlier reference in currentJob.
                PlayerStateStore.currentJob = model.scope.launch(
                    block = CoverSearchCoroutine(items, model, null, 22) as suspend CoroutineScope.() -> Unit
                )
            }
            else -> {
                // Null items become an empty list, and 250 items keep only the first 100.
                val list = (items ?: emptyList<Any?>()).take(100)
                PlaybackController.trackFlow.value = list
                PlaybackController.nullFlow.value = 0
                PlaybackController.repeatFlow.value = false
                PlaybackController.job = model.scope.launch(
                    block = MediaImportJob(list, model, null, 2) as suspend CoroutineScope.() -> Unit
                )
            }
        }
    }
}
