// Stand-in: the composable body of Compose foundation's lazy-list item under the name the feed gives it: it draws the
// provider's item at [index].
package app.ui.feed

import androidx.compose.runtime.Composer

class ItemContentBody(private val provider: FeedItemProvider, private val index: Int, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        c1.compose(composer as Composer) { provider.items.content(index)() }
        return Unit
    }
}
