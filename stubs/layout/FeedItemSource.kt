// Stand-in: Compose foundation's LazyLayoutItemProvider under the name the feed gives it, in the compiled form the code
// writes (ItemContent takes the composer and its changed flags).
package layout

import runtime.Composer

interface FeedItemSource {
    fun indexOf(key: Any): Int

    fun getItemCount(): Int

    fun getContentType(index: Int): Any?

    fun getKey(index: Int): Any

    fun ItemContent(index: Int, key: Any, composer: Composer, changed: Int)
}
