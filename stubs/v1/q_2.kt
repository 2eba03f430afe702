// Stand-in: Compose's PointerInputChange as the code sees it; a() consumes it.
package v1

import androidx.compose.ui.input.pointer.PointerInputChange

class q_2(@JvmField val real: PointerInputChange) {
    fun a() = real.consume()
}
