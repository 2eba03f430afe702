// Stand-in: Compose foundation's tap-and-press gesture block (internal) under the code's short name: on the first down it
// starts the press handler, and an up that is not cancelled is a tap at its position.
package v

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class r1_2(
    private val scope: CoroutineScope,
    private val onPress: (Any?, Any?, Any?) -> Any?,
    private val onTap: (Any?) -> Any?,
    private val pressScope: t0_2,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) {
    /** One gesture, run by awaitEachGesture (a6.g_2.l). */
    val body: suspend AwaitPointerEventScope.() -> Unit = {
        val down = awaitFirstDown()
        scope.launch { suspendCoroutineUninterceptedOrReturn<Any?> { onPress.invoke(pressScope, down.position, it) } }
        val up = waitForUpOrCancellation()
        if (up != null) onTap.invoke(up.position)
    }
}
