// Stand-in: the code's short name for Compose's TextFieldValue.
package q2

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

typealias z_2 = TextFieldValue

/** The default-argument call of its constructor: [text] with [selection] packed as TextRange packs it (start high, end low). */
fun z_2(mask: Int, text: String, selection: Long) =
    TextFieldValue(text, TextRange((selection shr 32).toInt(), selection.toInt()))
