// Stand-in: the code's short name for Compose's PointerInputScope.
package v1

typealias b0_2 = androidx.compose.ui.input.pointer.PointerInputScope
