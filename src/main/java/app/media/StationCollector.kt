package app.media

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToDown

/**
 * Follows the first pointer that goes down and reports every vertical movement as a delta.
 * [onEnded] runs once that pointer is lifted or no longer reported, then it waits for the next press.
 */
fun stationCollector(
    onProgress: (Float) -> Unit,
    onEnded: () -> Unit
): suspend AwaitPointerEventScope.() -> Unit = {
    while (true) {
        val down = awaitPointerEvent(PointerEventPass.Main).changes.firstOrNull { it.changedToDown() }
        if (down != null) {
            down.consume()
            // Deltas are measured from the last reported position, not from the press point.
            var lastY = down.position.y
            while (true) {
                val change = awaitPointerEvent(PointerEventPass.Main).changes.firstOrNull { it.id == down.id }
                // A missing change means the pointer is no longer reported, and both cases end the
                // drag.
                if (change == null || !change.pressed) break
                val delta = change.position.y - lastY
                lastY = change.position.y
                // Events without movement are neither consumed nor reported.
                if (delta != 0f) {
                    change.consume()
                    onProgress(delta)
                }
            }
            onEnded()
        }
    }
}
