// Stand-in: FontFamily's companion under the code's short name (c is the monospace family).
package p2

import androidx.compose.ui.text.font.FontFamily

object q_2 {
    @JvmField val c: FontFamily = FontFamily.Monospace
}
