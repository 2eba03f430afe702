// Stand-in: a short-named holder of library helpers: K is androidx.collection's error helper (throws
// NoSuchElementException with the message); F is Compose's DelegatableNode.bringIntoView for a fixed rectangle;
// n is emoji2's DefaultEmojiCompatConfig.create, null here: this build has no downloadable-font provider.
package a

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.relocation.bringIntoView

object a_2 {
    @JvmStatic fun K(message: String): Nothing = throw NoSuchElementException(message)

    @JvmStatic fun n(context: android.content.Context): Config? = null

    /** emoji2's font-request config: b its metadata loader. */
    class Config(@JvmField val b: Any?)

    @JvmStatic suspend fun F(node: DelegatableNode, rect: i1.d_2?) =
        node.bringIntoView { rect?.let { Rect(it.a, it.b, it.c, it.d) } }
}
