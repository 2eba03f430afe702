// Stand-in: the code's import of Compose's Int.sp.
package y5

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp as composeSp

val Int.sp: TextUnit get() = this.composeSp
