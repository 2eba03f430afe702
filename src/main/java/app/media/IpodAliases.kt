package app.media

// The same fields under the names the cover lookup reads.
val AlbumInfo.trackIds: List<Int> get() = trackIDs
val SkipReason.reason: String get() = why
