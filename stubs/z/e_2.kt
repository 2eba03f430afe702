// Stand-in: the code's short name for Compose's LazyListScope: W (items on the scope), X (items) and V (item);
// Compose's scope is wrapped for the code.
@file:Suppress("UNCHECKED_CAST")

package z

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import c1.slot3
import c1.slot4

interface e_2 : LazyListScope {
    fun W(count: Int, key: Any?, contentType: Any?, itemContent: Any?) =
        items(count, c1.fn(key), c1.fn<(Int) -> Any?>(contentType), slot4<LazyItemScope>(itemContent))

    companion object {
        @JvmStatic fun X(scope: e_2, count: Int, key: Any?, itemContent: Any?, default: Int) =
            scope.items(count, if (default and 2 != 0) null else c1.fn<(Int) -> Any>(key), { null }, slot4<LazyItemScope>(itemContent))

        @JvmStatic fun V(scope: e_2, key: Any?, content: Any?, default: Int) =
            scope.item(if (default and 1 != 0) null else key, null, slot3<LazyItemScope>(content))
    }
}

internal class ListScopeRef(val real: LazyListScope) : e_2, LazyListScope by real
