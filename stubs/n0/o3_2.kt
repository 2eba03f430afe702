// Stand-in: Material3's SegmentedButtonDefaults.itemShape under the code's short name.
package n0

import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Shape
import c1.composeValue

object o3_2 {
    @JvmStatic fun c(index: Int, count: Int, composer: Composer): Shape =
        composeValue(composer) { SegmentedButtonDefaults.itemShape(index, count) }
}
