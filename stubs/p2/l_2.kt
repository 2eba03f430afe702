// Stand-in: the font weights the code reads from FontWeight's companion, under its short name.
package p2

import androidx.compose.ui.text.font.FontWeight

object l_2 {
    @JvmField val h: FontWeight = FontWeight.Medium
    @JvmField val i: FontWeight = FontWeight.SemiBold
}
