// Stand-in: Compose foundation's LazyLayoutPinnableItem under the name the feed gives it: the item's content, drawn
// while it is kept in its list's pinned items.
package pinning

import androidx.compose.runtime.Composer

object PinnableItems {
    @JvmStatic fun pinnableItem(key: Any, index: Int, pinned: MutableList<Any?>, content: y0.a_2, composer: Composer, changed: Int) {
        content.invoke(composer, changed and 0xe)
    }
}
