// Stand-in: the code's short name for Compose's LayoutCoordinates.
package z1

typealias q_2 = androidx.compose.ui.layout.LayoutCoordinates
