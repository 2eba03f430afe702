// Stand-in: the name a drag block gives Compose's PointerInputScope.
package pointer

typealias PointerInputHandle = androidx.compose.ui.input.pointer.PointerInputScope
