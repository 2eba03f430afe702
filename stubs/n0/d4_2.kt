// Stand-in: the code's short name for Material3's SingleChoiceSegmentedButtonRowScope; Compose's scope is wrapped for the code.
package n0

import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope

interface d4_2 : SingleChoiceSegmentedButtonRowScope, y.i1_2

internal class SegmentedRowScopeRef(val real: SingleChoiceSegmentedButtonRowScope) : d4_2, SingleChoiceSegmentedButtonRowScope by real
