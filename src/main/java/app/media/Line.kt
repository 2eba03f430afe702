package app.media

/**
 * A title with an optional artist.
 */
internal data class Line(val title: String, val artist: String?)
