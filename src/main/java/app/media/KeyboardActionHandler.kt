/*
 * Keyboard action callback that hides the software keyboard, when a controller is present, and
 * hands the field's current text to onSubmit.
 */
package app.media

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue

/** Azione della tastiera: chiude la tastiera e consegna il testo del campo. */
class KeyboardActionHandler(
    private val focus: SoftwareKeyboardController?,
    private val onSubmit: (String) -> Unit,
    private val textState: MutableState<TextFieldValue>,
    private val kind: Int,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        // Both branches do the same thing, so the value of kind does not change behavior.
        when (kind) {
            0 -> {
                focus?.hide()
                // The text is read when the action fires, so onSubmit gets the latest edit, not
                // the text from when the handler was built.
                val text = textState.value.text
                onSubmit(text)
            }
            else -> {
                focus?.hide()
                val text = textState.value.text
                onSubmit(text)
            }
        }
    }
}
