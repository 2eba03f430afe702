package app.media

/** A track copied into the app's "imported" folder and listed in imported-index.json. */
class ImportedTrack(
    val seconds: Double,
    val id: String,
    val title: String,
    val artist: String,
    val album: String,
    val path: String,
    val artwork: String,
) {
    val uri: String get() = android.net.Uri.fromFile(java.io.File(path)).toString()
    val duration: Double get() = seconds
}

typealias FilesSource = ImportedTrackLibrary
