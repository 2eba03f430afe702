package app.media

/** A track copied into the app's "imported" folder and listed in imported-index.json: its index entry. */
typealias ImportedTrack = IndexedEntry

/** The entry as ImportedTrackLibrary reads it from the index: the copy at [path], its cover file ([artwork], "" for none). */
fun ImportedTrack(seconds: Double, id: String, title: String, artist: String, album: String, path: String, artwork: String) =
    IndexedEntry(id, title, artist, album, path, seconds, artwork.ifEmpty { null })

/** The copy's address, as the players take it. */
val IndexedEntry.uri: String get() = android.net.Uri.fromFile(java.io.File(url)).toString()
val IndexedEntry.duration: Double get() = seconds

typealias FilesSource = ImportedTrackLibrary
