// Stand-in: Compose foundation's collector of a text field's writable state (kind 1): while the field is writable and
// focused it opens a keyboard session for the selection manager's value.
package a8

import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextInputService
import kotlinx.coroutines.flow.FlowCollector

class k_2(
    private val state: app.ui2.u0_2,
    private val service: TextInputService,
    private val manager: k0.j0_2,
    private val options: ImeOptions,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value == true && state.b()) app.ui2.q0_2.j(service, state, manager.value, options, manager.offsetMapping)
    }
}
