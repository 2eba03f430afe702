// Stand-in: the short name the code gives Compose's node coordinator, as the LayoutCoordinates it is.
package b2

typealias d1_2 = androidx.compose.ui.layout.LayoutCoordinates
