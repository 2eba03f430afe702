// Stand-in: the code's short name for Compose's sp factory (z: a TextUnit, a packed long for Java) and for BackHandler (d),
// which has no back dispatcher to register with here and so only keeps the code's call.
package y5

import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.TextUnit

object a_2 {
    @JvmStatic @JvmName("z") fun z(value: Int): TextUnit = value.sp

    @JvmStatic fun d(enabled: Boolean, onBack: Any?, composer: Composer, changed: Int, default: Int) {}
}
