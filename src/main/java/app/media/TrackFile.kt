package app.media

/** A file listed for choosing (ListItemRenderer2's selectable rows): its [name]. */
data class TrackFile(val name: String)
