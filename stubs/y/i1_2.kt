// Stand-in: the code's short name for Compose's RowScope; Compose's own scope is wrapped when handed to the code.
package y

import androidx.compose.foundation.layout.RowScope

interface i1_2 : RowScope

internal class RowScopeRef(val real: RowScope) : i1_2, RowScope by real
