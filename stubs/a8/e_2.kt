// Stand-in: merged suspend blocks of Compose's under the code's short name. The first brings a child's rect into view
// through a BringIntoViewResponderNode; kind 12 is the recomposer's frame loop, which the stand-in recomposer (q0.q1_2)
// has no compositions for: it waits until it is cancelled.
package a8

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.requireLayoutCoordinates
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.awaitCancellation

class e_2 private constructor(
    private val node: d0.g_2?,
    private val child: LayoutCoordinates?,
    private val boundsProvider: (() -> Any?)?,
    private val kind: Int,
) : (Any?, Any?) -> Any? {
    constructor(node: d0.g_2, child: LayoutCoordinates, boundsProvider: () -> Any?, completion: Continuation<*>?) :
        this(node, child, boundsProvider, 0)

    constructor(clock: q0.p1_2, context: q0.r0_2, completion: Continuation<*>?, kind: Int) : this(null, null, null, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        if (kind == 12) {
            suspend { awaitCancellation() }.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
        } else {
            suspend { node!!.responder.bringChildIntoView(::localRect) }.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
        }

    // The child's bounds in the node's coordinates; null while either is detached.
    private fun localRect(): Rect? {
        val node = node!!
        val child = child!!
        if (!node.isAttached || !child.isAttached) return null
        val rect = boundsProvider!!() as Rect? ?: return null
        return rect.translate(node.requireLayoutCoordinates().localBoundingBoxOf(child, false).topLeft)
    }
}
