// Stand-in: Compose foundation's text-field session helpers (internal): j opens a keyboard session on the
// TextInputService, g closes it; edits go through the state's processor to its value callback.
package app.ui2

import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService

object q0_2 {
    fun j(service: TextInputService, state: u0_2, value: TextFieldValue, options: ImeOptions, mapping: OffsetMapping) {
        state.e = service.startInput(value, options, { state.t(state.d.apply(it)) }, { TextFieldCallback(state, 4)(it) })
        state.d.reset(value, state.e)
    }

    fun g(state: u0_2) {
        val session = state.e ?: return
        state.t(state.d.toTextFieldValue().copy(composition = null))
        session.dispose()
        state.e = null
    }
}
