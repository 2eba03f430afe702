/*
 * Runs a Compose drag detector in a pointer-input scope and forwards its start, move, end and
 * cancel events to a DragObserver through small callback objects; the kind chooses which detector
 * is used.
 */
package app.ui2

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A drag detector on [pointerScope] reporting to [observer]: kind 1 drags past the touch slop, kind 2 drags after a long press. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class DragDetectorBlock(
    private val pointerScope: v1.b0_2, private val observer: DragObserver, completion: Continuation<*>?, private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The start position's x and y floats are packed into one value before it is handed on.
        val start: (Offset) -> Unit = { GestureCallback(observer, 0).invoke(i1.c_2(c1.packFloats(it.x, it.y))) }
        val end = CancelCallback(observer, 0) as () -> Unit
        val cancel = CancelCallback(observer, 1) as () -> Unit
        // The drag amount Offset is ignored; only the pointer change is passed on.
        val drag: (PointerInputChange, Offset) -> Unit = { change, _ -> GestureCallback(observer, 1).invoke(v1.q_2(change)) }
        // Any kind other than 1 gets the long-press detector, not only kind 2.
        if (kind == 1) pointerScope.detectDragGestures(start, end, cancel, drag)
        else pointerScope.detectDragGesturesAfterLongPress(start, end, cancel, drag)
    }
}
