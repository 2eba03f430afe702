package app.media

// iTunesDB keeps no hidden or deleted mark: a track read from it is listed and present.
val Track2.isHidden: Boolean get() = false
val Track2.isDeleted: Boolean get() = false
