package app.media

/** A listed entry that a list toggles as itself: the iPod bin's songs (SelectionToggle kind 1), the station search's radio items. */
interface MediaEntry

/** A radio entry as the station search makes it: a [SourceTrack] of [source], as RadioStationLoader builds one. */
fun MediaEntry(source: String, id: String, url: String, title: String, artist: String, album: String) = SourceTrack(source, id, url, title, artist, album)
