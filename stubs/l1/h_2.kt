// Stand-in: Compose's Fill draw style under the code's short name; `a` is the instance.
package l1

import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill

class h_2 private constructor() : f_2() {
    override fun toCompose(): DrawStyle = Fill

    companion object {
        @JvmField val a: h_2 = h_2()
    }
}
