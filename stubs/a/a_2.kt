// Stand-in: a short-named holder of library helpers: K is androidx.collection's error helper (throws
// NoSuchElementException with the message); F is Compose's DelegatableNode.bringIntoView for a fixed rectangle.
package a

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.relocation.bringIntoView

object a_2 {
    @JvmStatic fun K(message: String): Nothing = throw NoSuchElementException(message)

    @JvmStatic suspend fun F(node: DelegatableNode, rect: i1.d_2?) =
        node.bringIntoView { rect?.let { Rect(it.a, it.b, it.c, it.d) } }
}
