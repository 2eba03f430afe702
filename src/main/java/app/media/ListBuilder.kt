/*
 * Fills a LazyListScope from one list. Mode 0 makes MenuRow items keyed through KeySelector(9);
 * any other mode makes ListRow items by index. Both share one state.
 */
package app.media

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState

class ListBuilder(val mode: Int, val items: List<Any?>, val state: MutableState<Any?>) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        when (mode) {
            0 -> scope.items(items, key = KeySelector(9)) { item -> MenuRow(item, state) }
            else -> scope.items(items.size) { index -> ListRow(items, state, index) }
        }
    }
}
