package app.media

/** Told the number of songs exported so far. */
typealias ExportProgressListener = (Int) -> Unit
