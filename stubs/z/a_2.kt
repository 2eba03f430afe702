// Stand-in: the code's short name for Compose's LazyItemScope; Compose's scope is wrapped for the code.
package z

import androidx.compose.foundation.lazy.LazyItemScope

interface a_2 : LazyItemScope

internal class ItemScopeRef(val real: LazyItemScope) : a_2, LazyItemScope by real
