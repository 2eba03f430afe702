// Stand-in: Compose's Size readers on a packed size under the code's short name: b height, c min dimension, d width.
package i1

import c1.first
import c1.second
import kotlin.math.abs
import kotlin.math.min

object f_2 {
    @JvmStatic fun b(size: Long): Float = size.second()
    @JvmStatic fun c(size: Long): Float = min(abs(size.first()), abs(size.second()))
    @JvmStatic fun d(size: Long): Float = size.first()
}
