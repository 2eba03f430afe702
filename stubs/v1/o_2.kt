// Stand-in: Compose's pointer change readers under the code's short name: g is the position change (packed Offset).
package v1

import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.positionChangeIgnoreConsumed

object o_2 {
    @JvmStatic fun g(change: q_2, ignoreConsumed: Boolean): Long {
        val delta = if (ignoreConsumed) change.real.positionChangeIgnoreConsumed() else change.real.positionChange()
        return c1.packFloats(delta.x, delta.y)
    }
}
