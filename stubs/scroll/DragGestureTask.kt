// Stand-in: Compose foundation's drag-gesture block (internal): each gesture waits for a press and its release, then
// reports the release's position to onEnd.
package scroll

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlinx.coroutines.CoroutineScope

class DragGestureTask(
    private val scope: CoroutineScope,
    private val onDrag: (Any?, Any?, Any?) -> Any?,
    private val onEnd: (Any?) -> Any?,
    private val tracker: DragTracker,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) {
    val body: suspend AwaitPointerEventScope.() -> Unit = {
        awaitFirstDown()
        val up = waitForUpOrCancellation()
        if (up != null) onEnd(up.position)
    }
}
