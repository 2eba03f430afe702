/*
 * Loads a limited list from the activity's local library and stores it as the queue's new value.
 */
package app.media

import com.zalvimex.studio.MainActivity
import kotlinx.coroutines.CoroutineScope

internal class LoadItemsCoroutine2(
    private val activity: MainActivity,
    // Both modes load the queue the same way.
    private val mode: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val list = activity.studioModel.localLibrary.loadLimited()
        val isResumed = MainActivity.isResumed
        // Replaces the whole queue rather than appending.
        activity.queue.value = list
    }
}
