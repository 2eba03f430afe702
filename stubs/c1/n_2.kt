// Stand-in: the short name the code gives Modifier's companion; `a` is the empty Modifier.
package c1

import androidx.compose.ui.Modifier

object n_2 {
    @JvmField val a: q_2 = Modifier.q()
}
