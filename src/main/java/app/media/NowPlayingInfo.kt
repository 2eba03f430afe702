package app.media

/** The title and artist the screen shows for the current track; version tells two posts of the same track apart. */
data class NowPlayingInfo(val title: String?, val artist: String?, val version: Int)
