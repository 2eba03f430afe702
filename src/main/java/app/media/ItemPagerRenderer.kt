/*
 * Draws one pager page as the welcome card at that page's index in a fixed list, so the index must
 * be within the list.
 */
package app.media

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

class ItemPagerRenderer(val items: List<WelcomePageData>) {
    @Composable
    fun render(scope: PagerScope, index: Int) {
        WelcomeItemCard(item = items[index])
    }
}
