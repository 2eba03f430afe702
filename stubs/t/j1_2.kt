// Stand-in: the code's short name for Compose's ScrollState (the sheet's scroll, which a drag overscrolls).
package t

typealias j1_2 = androidx.compose.foundation.ScrollState
