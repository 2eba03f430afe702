package app.media

/**
 * A listed entry that a list toggles as itself (SelectionToggle kind 1: the iPod bin's songs) or that is picked to be
 * added or played (a [SourceTrack], whose url is its address): its cover ([coverState]: a path on the iPod or an
 * address; empty when it has none) and its names.
 */
interface MediaEntry {
    val coverState: String
    val title: String
    val artist: String
    val album: String
}

/** An entry as the station search and the tools make one: a [SourceTrack] of [kind] whose id holds the cover, as RadioStationLoader builds a station. */
fun MediaEntry(kind: String, coverState: String, url: String, title: String, artist: String, album: String) = SourceTrack(kind, coverState, url, title, artist, album)
