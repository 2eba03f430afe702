// Stand-in: a merged one-argument lambda of Compose's under the code's short name; kind 1 is a tap handler that keeps
// where the tap landed in its state.
package c2

import androidx.compose.runtime.MutableState

@Suppress("UNCHECKED_CAST")
class u0_2(private val kind: Int, private val state: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        (state as MutableState<Any?>).value = p1
        return Unit
    }
}
