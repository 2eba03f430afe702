// Stand-in: the code's short name for Compose's FlowRowScope; Compose's own scope is wrapped when handed to the code.
package y

import androidx.compose.foundation.layout.FlowRowScope

interface l0 : FlowRowScope, i1_2

internal class FlowRowScopeRef(val real: FlowRowScope) : l0, FlowRowScope by real
