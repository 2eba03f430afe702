// Plain stand-in: Compose foundation's drag velocity tracker (internal) for a pointer scope.
package scroll

class DragTracker(val handle: androidx.compose.ui.input.pointer.PointerInputScope)
