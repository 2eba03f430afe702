/*
 * Converts a float state on each call, chosen by mode: modes 0 and 1 return IntOffset(0, value
 * truncated to Int), mode 2 adds the Float argument to the state, and any other mode resets it to
 * 0.
 */
package app.media

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.unit.IntOffset

class ActionLambda2(
    private val q: MutableFloatState,
    private val mode: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {

        return when (mode) {
            0 -> { val idx = q.floatValue.toInt();
                return IntOffset(0, idx)  }
            1 -> { val idx = q.floatValue.toInt();
                return IntOffset(0, idx) }
            2 -> {
                // p1 must be a Float in this mode; anything else throws ClassCastException.
                val v = p1 as Float; Themes.setFloatState(q, q.floatValue + v); Unit }
            else -> { Themes.setFloatState(q, 0f); Unit }
        }
    }
}
