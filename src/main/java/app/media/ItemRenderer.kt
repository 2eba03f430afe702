package app.media

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Draws one row of a lazy list for its index. */
interface ItemRenderer {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int)
}
