// Stand-in: the names the feed's classes call on Compose's own public types, each handing on to the member it stands for.
package app.ui.feed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ScopeUpdateScope

fun Composer.getSkipping(): Boolean = skipping

/** The block Compose runs to draw the scope again; it can only be set. */
var ScopeUpdateScope.updateScope: (Composer, Int) -> Unit
    get() = throw UnsupportedOperationException("the update block is not kept")
    set(block) = updateScope(block)
