package app.export

import androidx.compose.ui.geometry.Offset

/** Told where a drag starts or ends. */
typealias DragCallback = (Offset) -> Unit
