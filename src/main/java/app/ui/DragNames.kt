package app.ui

/** The drag handlers' names for Compose's pieces: the list's scroll, the sheet's offset and the pointer change of a drag. */
typealias SliderState = androidx.compose.foundation.ScrollState
typealias MutableFloatState = androidx.compose.runtime.MutableFloatState
typealias DragFinish = androidx.compose.ui.input.pointer.PointerInputChange
