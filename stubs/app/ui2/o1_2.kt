// Stand-in: Compose foundation's TextFieldScrollerPosition (internal): e the orientation, b the largest offset, offset the current one.
package app.ui2

import androidx.compose.runtime.mutableStateOf

class o1_2(orientation: app.export.q0_2) {
    @JvmField val e = mutableStateOf(orientation)
    @JvmField val b = q0.a1_2(0f)
    @JvmField val offset = q0.a1_2(0f)
}
