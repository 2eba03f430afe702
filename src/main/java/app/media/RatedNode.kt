package app.media

/** One entry of a playlist to write: kind 2 the iPod track [id], kind 1 the new song at [index] of the files being added. */
data class RatedNode(val id: Int, val index: Int, val kind: Int)
