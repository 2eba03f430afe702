// Stand-in: the short name of Compose's rect-provider lambda (the parent's rect in bringIntoView), as its function type.
package b2

typealias i0_2 = () -> androidx.compose.ui.geometry.Rect?
