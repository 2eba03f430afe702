// Stand-in: Compose's DrawStyle under the code's short name (h_2 is Fill, i_2 is Stroke).
package l1

import androidx.compose.ui.graphics.drawscope.DrawStyle

abstract class f_2 {
    internal abstract fun toCompose(): DrawStyle
}
