package app.media

import androidx.compose.runtime.DisposableEffectResult

/** Kind 1: when the effect that set [SharedUiState.active] leaves, the screen is no longer shown. */
class DisposeHandle(private val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        SharedUiState.active = false
    }
}
