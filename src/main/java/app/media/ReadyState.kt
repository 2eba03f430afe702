package app.media

/** A picked folder as the open iPod's volume, as the diagnostics name it. */
typealias ReadyState = TreeUri
