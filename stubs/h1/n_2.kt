// Stand-in: Compose's FocusManager as the code holds it; b() clears the focus.
package h1

import androidx.compose.ui.focus.FocusManager

class n_2(@JvmField val real: FocusManager) {
    fun b() = real.clearFocus()
}
