// Stand-in: Compose's software keyboard controller as the code holds it; a() and b() hide the keyboard.
package c2

import androidx.compose.ui.platform.SoftwareKeyboardController

class r1_2(@JvmField val real: SoftwareKeyboardController) : u2_2 {
    fun a() = real.hide()
    fun b() = real.hide()
}
