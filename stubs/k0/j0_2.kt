// Stand-in: Compose's text-field selection manager under its short name; o hides the text toolbar.
package k0

import androidx.compose.ui.platform.TextToolbar

class j0_2(@JvmField var textToolbar: TextToolbar? = null) {
    fun o() {
        textToolbar?.hide()
    }
}
