package app.media

import androidx.compose.runtime.MutableFloatState

/** State helpers of the backup screens' sliders. */
object BackupScreens {
    fun setFloatState(state: MutableFloatState, value: Float) { state.floatValue = value }
}
