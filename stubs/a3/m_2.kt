// Stand-in: a merged suspend block of Compose's by kind; 7 asks the node's parents to bring the parent rect into view,
// 11 keeps a text-input session's handle open while its holder (i0.c_2) holds the session, until it is cancelled.
package a3

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.relocation.bringIntoView
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class m_2(
    private val node: Any?,
    private val target: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? = when (kind) {
        7 -> suspend { (node as DelegatableNode).bringIntoView(target as () -> Rect?) }
            .startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
        11 -> suspend { kotlinx.coroutines.awaitCancellation() }.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
        else -> throw IllegalArgumentException("kind $kind")
    }
}
