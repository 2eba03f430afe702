package app.media

/** The screen rectangle a guide step points at (measured from the front view). */
typealias Anchor = androidx.compose.ui.geometry.Rect
