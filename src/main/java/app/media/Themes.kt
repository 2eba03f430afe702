package app.media

import androidx.compose.runtime.Composer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Helpers the sheets and dialogs share. */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
object Themes {
    /** Hides [sheet] in [scope], then runs [then] once it is out of sight. */
    fun runAsync(scope: CoroutineScope, sheet: n0.b4_2, then: () -> Unit) {
        scope.launch { sheet.a.hide() }.invokeOnCompletion { if (!sheet.a.isVisible) then() }
    }

    fun setFloatState(state: androidx.compose.runtime.MutableFloatState, value: Float) = BackupScreens.setFloatState(state, value)
    /** A round swatch of the packed colour [swatch]. */
    @JvmStatic fun drawColorSwatch(swatch: Long, composer: Composer, changed: Int) = ColorDot(swatch).invoke(composer, changed)

    /**
     * The "Your iPod" sheet's body as BackupScreenLambda draws it: IpodSheetContent over the connection's state
     * ([connected], [busy] for the progress, the opening [phase], [status] and [subtitle], the [model] and [colorKey]
     * with [rockbox]), its buttons' actions in the sheet's order, [onSelect] for a finish and [finishes] for the
     * finishes a model offers. The sheet's own state (scroll, drag, hiding) lives here.
     */
    @JvmStatic
    fun showChoiceDialog(
        connected: Boolean, busy: Boolean, phase: SheetState, status: String?, subtitle: String?,
        onDismiss: () -> Any?, onChooseIpod: () -> Any?, onAdd: () -> Any?, onRemove: () -> Any?,
        model: String?, colorKey: String?, rockbox: Boolean, onSelect: (String) -> Any?, finishes: (String, Boolean) -> List<String>,
        onRestore: () -> Any?, onReplace: () -> Any?, onSync: () -> Any?, onClear: () -> Any?, onConfirm: () -> Any?,
        onCancel: () -> Any?, onPick: () -> Any?, composer: androidx.compose.runtime.Composer, @Suppress("UNUSED_PARAMETER") changed: Int,
    ) = c1.compose(composer) {
        val sheet = androidx.compose.material3.rememberModalBottomSheetState()
        val scope = androidx.compose.runtime.rememberCoroutineScope()
        val scroll = androidx.compose.foundation.rememberScrollState()
        val drag = androidx.compose.runtime.remember { androidx.compose.runtime.mutableFloatStateOf(0f) }
        val message = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf("") }
        androidx.compose.foundation.layout.Column {
            IpodSheetContent(
                400f, scope, sheet, { onDismiss() }, scroll, drag, connected, phase, status.orEmpty(), busy, { onChooseIpod() }, model,
                colorKey, { onAdd() }, { onRemove() }, { onRestore() }, { onReplace() }, { onSync() }, { onClear() }, { onConfirm() },
                { onCancel() }, message, subtitle, finishes, { onPick() }, { onSelect(it) }, rockbox,
            )(this)
        }
    }
}
