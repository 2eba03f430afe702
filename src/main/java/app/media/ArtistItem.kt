package app.media

/** An artist's row of the details search: the artist, the album found and its tracks. */
typealias ArtistItem = TrackInfo2
