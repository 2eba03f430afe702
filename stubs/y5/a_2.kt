// Stand-in: the code's short name for Compose's sp factory (z, packed Long) and for BackHandler (d),
// which has no back dispatcher to register with here and so only keeps the code's call.
package y5

import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.sp
import c1.packed

object a_2 {
    @JvmStatic fun z(value: Int): Long = value.sp.packed()

    @JvmStatic fun d(enabled: Boolean, onBack: Any?, composer: Composer, changed: Int, default: Int) {}
}
