// Stand-in: Compose foundation's awaitEachGesture under the name a drag block calls it by.
package gestures

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.PointerInputScope

object GestureDetection {
    suspend fun detect(handle: PointerInputScope, task: scroll.DragGestureTask) = handle.awaitEachGesture(task.body)
}
