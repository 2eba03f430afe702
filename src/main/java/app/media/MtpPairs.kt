package app.media

/**
 * One song of a playlist going to the iPod: its song on the phone (ResultPair's track), or, when its rating is set,
 * the id of the iPod track it already is.
 */
typealias MtpPairs = ResultPair

/** The song's address on the phone (a content URI or a file's), as the playlist transfer reads it. */
val SourceTrack.uriString: String get() = url
