package app.media

/** A playlist to write on the iPod: its [name] and its entries in order. */
data class PlaylistSpec(val name: String, val nodes: List<RatedNode>)

/** A song read from the phone for the iPod, as the playlist transfer names it. */
typealias MediaItem = IPodImport
