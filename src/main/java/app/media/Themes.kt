package app.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Helpers the sheets and dialogs share. */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
object Themes {
    /** Hides [sheet] in [scope], then runs [then] once it is out of sight. */
    fun runAsync(scope: CoroutineScope, sheet: n0.b4_2, then: () -> Unit) {
        scope.launch { sheet.a.hide() }.invokeOnCompletion { if (!sheet.a.isVisible) then() }
    }

    // --- wave 3 w0 ---
    fun setFloatState(state: androidx.compose.runtime.MutableFloatState, value: Float) = BackupScreens.setFloatState(state, value)
    // --- wave 3 w2 ---
    /** A round swatch of the packed colour [swatch]. */
    @JvmStatic fun drawColorSwatch(swatch: Long, composer: q0.m_2, changed: Int) = ColorDot(swatch).invoke(composer, changed)
}
