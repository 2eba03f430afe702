// Stand-in: Compose's InputMethodManager wrapper (internal) under the code's short name: the view's input method manager.
package i0

import android.view.View
import android.view.inputmethod.InputMethodManager

class n_2(@JvmField val view: View) {
    val manager: InputMethodManager? get() = view.context.getSystemService(InputMethodManager::class.java)
}
