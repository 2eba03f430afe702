// Stand-in: the short name the code gives Alignment's companion (the alignments the code reads).
package c1

import androidx.compose.ui.Alignment

object b_2 {
    @JvmField val d: Alignment = Alignment.TopStart
    @JvmField val h: Alignment = Alignment.Center
    @JvmField val j: Alignment = Alignment.CenterStart
    @JvmField val l: Alignment = Alignment.CenterEnd
    @JvmField val n: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val p: Alignment.Horizontal = Alignment.Start
    @JvmField val r: Alignment.Horizontal = Alignment.CenterHorizontally
}
