package app.media

/** A section of a song list under its album's header line. */
class AlbumSection(val album: Album)
