// Stand-in: the restart block of Compose foundation's lazy-list item under the name the feed gives it: it draws the item
// again with the same index, key and flags.
package app.ui.feed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ItemContentRestart(
    private val provider: FeedItemProvider,
    private val index: Int,
    private val key: Any,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        provider.ItemContent(index, key, q0.p_2.of(composer), updateChangedFlags(changed or 1))
    }
}
