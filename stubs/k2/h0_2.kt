// Stand-in: the code's short name for Compose's TextRange helpers: b the empty range at 0, d a range's end (max).
package k2

import androidx.compose.ui.text.TextRange

object h0_2 {
    val b = TextRange.Zero

    fun d(range: TextRange): Int = range.max
}
