// Stand-in: Compose's SemanticsProperties keys the code reads: e (selectable group), u (text).
package i2

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.text.AnnotatedString

object q_2 {
    @JvmField val e: SemanticsPropertyKey<Unit> = SemanticsProperties.SelectableGroup
    @JvmField val u: SemanticsPropertyKey<List<AnnotatedString>> = SemanticsProperties.Text
}
