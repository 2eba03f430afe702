// Stand-in: the code's short name for Compose's LayoutDirection.
package w2

typealias k_2 = androidx.compose.ui.unit.LayoutDirection
