package app.media

import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

/** Pointer handling that drags the sheet and settles it once released. */
internal fun sheetDragGesture(
    dragOffset: q0.u0_2,
    dismissDistance: Float,
    scope: CoroutineScope,
    sheetState: n0.b4_2,
    onDismiss: () -> Unit,
): suspend PointerInputScope.() -> Unit = {
    detectSheetDrag(
        onDrag = { delta: Float -> dragSheetBy(dragOffset, delta) },
        onRelease = { settleSheet(dismissDistance, dragOffset, scope, sheetState, onDismiss) },
    )
}
