// Stand-in: Compose's detectTapGestures under the code's short name; taps reach the code as i1.c_2 offsets.
package v

import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.foundation.gestures.detectTapGestures

object w1_2 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic suspend fun d(scope: PointerInputScope, onDoubleTap: Any?, onTap: Any?) {
        val doubleTap = c1.fn<((Any?) -> Any?)?>(onDoubleTap)
        val tap = c1.fn<((Any?) -> Any?)?>(onTap)
        scope.detectTapGestures(
            onDoubleTap = doubleTap?.let { f -> { offset -> f(i1.c_2(c1.packFloats(offset.x, offset.y))) } },
            onTap = tap?.let { f -> { offset -> f(i1.c_2(c1.packFloats(offset.x, offset.y))) } },
        )
    }
}
