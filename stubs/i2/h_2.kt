// Stand-in: Compose's SemanticsActions keys the code reads: j (set the text substitution).
package i2

import androidx.compose.ui.semantics.SemanticsActions

object h_2 {
    @JvmField val j = SemanticsActions.SetTextSubstitution
}
