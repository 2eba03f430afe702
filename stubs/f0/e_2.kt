// Stand-in: Compose's CircleShape (a) and RoundedCornerShape(percent) (a(Int)) under the code's short name.
package f0

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape

object e_2 {
    @JvmField val a: d_2 = ShapeRef(CircleShape)

    @JvmStatic fun a(percent: Int): d_2 = ShapeRef(RoundedCornerShape(percent))
}
