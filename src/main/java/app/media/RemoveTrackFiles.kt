package app.media

/**
 * The iPod files that stood for [entries] before they joined the library, once their covers are read: each entry's
 * file and cover file that lie on the iPod (paths, not phone addresses) are deleted.
 */
fun removeTrackFiles(files: FileSystemAdapter, entries: List<MediaEntry>) {
    for (entry in entries) {
        for (path in listOf((entry as SourceTrack).url, entry.coverState)) {
            if (path.isNotEmpty() && !path.contains("://") && files.exists(path)) files.delete(path)
        }
    }
}
