// Stand-in: Material3's SheetState (modal bottom sheet) under the code's short name; `a` is Compose's state.
package n0

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
class b4_2(@JvmField val a: SheetState)
