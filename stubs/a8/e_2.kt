// Stand-in: Compose's first block of BringIntoViewResponderNode.bringIntoView: the responder brings the child's rect into view.
package a8

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.requireLayoutCoordinates
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class e_2(
    private val node: d0.g_2,
    private val child: LayoutCoordinates,
    private val boundsProvider: () -> Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        suspend { node.responder.bringChildIntoView(::localRect) }.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)

    // The child's bounds in the node's coordinates; null while either is detached.
    private fun localRect(): Rect? {
        if (!node.isAttached || !child.isAttached) return null
        val rect = boundsProvider() as Rect? ?: return null
        return rect.translate(node.requireLayoutCoordinates().localBoundingBoxOf(child, false).topLeft)
    }
}
