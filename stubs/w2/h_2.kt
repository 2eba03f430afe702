// Stand-in: IntOffset addition on packed values under the code's short name.
package w2

import androidx.compose.ui.unit.IntOffset

object h_2 {
    @JvmStatic fun c(a: Long, b: Long): Long {
        val sum = IntOffset((a shr 32).toInt(), a.toInt()) + IntOffset((b shr 32).toInt(), b.toInt())
        return (sum.x.toLong() shl 32) or (sum.y.toLong() and 0xFFFF_FFFFL)
    }
}
