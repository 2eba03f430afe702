package app.media

import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlin.math.abs

/** The sheets' drag-to-dismiss steps: hide the sheet, then run the dismissal; put the drag offset back. */
object DragDismiss {
    @JvmField val token: Any = Unit

    @JvmStatic fun dismiss(scope: CoroutineScope, sheet: n0.b4_2, next: () -> Any?) = Themes.runAsync(scope, sheet) { next() }

    @JvmStatic fun setOffset(offset: q0.u0_2, value: Float) { offset.floatValue = value }
}

/** Follows vertical drags on the sheet ([stationCollector]); [onRelease] runs when the finger lifts or is no longer reported. */
internal suspend fun PointerInputScope.detectSheetDrag(onDrag: (Float) -> Unit, onRelease: () -> Unit) =
    awaitPointerEventScope(stationCollector(onDrag, onRelease))

internal fun dragSheetBy(offset: q0.u0_2, delta: Float) { offset.floatValue += delta }

/** Past [distance] either way the sheet is dismissed; the offset goes back to 0 in any case. */
internal fun settleSheet(distance: Float, offset: q0.u0_2, scope: CoroutineScope, sheet: n0.b4_2, onDismiss: () -> Unit) {
    if (abs(offset.floatValue) > distance) DragDismiss.dismiss(scope, sheet, onDismiss)
    DragDismiss.setOffset(offset, 0f)
}
