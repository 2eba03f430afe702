// Stand-in: the short name of Compose's rect-provider lambda (the parent's rect in bringIntoView), as its function type;
// R8 merged a drag node's end block into the same name.
package b2

typealias i0_2 = () -> androidx.compose.ui.geometry.Rect?

/** The drag node's end block (kind 8): the drag leaves no rect to bring into view. */
fun i0_2(node: Any?, gesture: Any?, params: Any?, kind: Int): i0_2 = { null }
