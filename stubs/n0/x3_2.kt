// Stand-in: the composition local the code reads Material3's shapes from (holding the default Shapes).
package n0

import androidx.compose.material3.Shapes
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

object x3_2 {
    @JvmField val a: ProvidableCompositionLocal<w3_2> = staticCompositionLocalOf { w3_2(Shapes()) }
}
