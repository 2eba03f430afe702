// Stand-in: Compose's text-field selection manager under its short name; o hides the text toolbar, e(position)
// deselects; value and offsetMapping are the field's value and mapping as the manager holds them.
package k0

import androidx.compose.ui.platform.TextToolbar
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue

class j0_2(@JvmField var textToolbar: TextToolbar? = null) {
    @JvmField var value = TextFieldValue()
    @JvmField var offsetMapping = OffsetMapping.Identity

    fun o() {
        textToolbar?.hide()
    }

    /** Collapses the selection to its end and hides the toolbar. */
    fun e(position: Any?) {
        value = value.copy(selection = TextRange(value.selection.max))
        o()
    }
}
