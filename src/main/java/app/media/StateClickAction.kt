package app.media

import androidx.compose.runtime.State

/** Kind 13: the alarm radio's ✓ makes the selected station the alarm's sound, then [onConfirm] closes the list. */
class StateClickAction(
    private val controller: RadioController,
    private val onConfirm: () -> Unit,
    private val selection: State<String?>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> Unit {
    override fun invoke() {
        controller.choose(selection.value)
        onConfirm()
    }
}
