package app.media

/** A listed item (a radio station, a song) as the station search and the server login name it. */
typealias MediaEntry = SourceTrack
