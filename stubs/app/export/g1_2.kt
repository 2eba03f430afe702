// Stand-in: the code's short name for Compose foundation's ScrollableState.
package app.export

typealias g1_2 = androidx.compose.foundation.gestures.ScrollableState
