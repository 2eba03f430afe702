package app.media

/** A named playlist and its entries, ready to be written. */
data class PlaylistToWrite(val name: String, val entries: List<ItemInfo>)
