package app.media

/** A song with its title, artist and album normalized for searching. */
typealias SearchRow = SanitizedSong
