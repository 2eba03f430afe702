// Stand-in: the name a text field's pointer block gives Compose's PointerInputScope.
package ui

typealias PointerScope = androidx.compose.ui.input.pointer.PointerInputScope
