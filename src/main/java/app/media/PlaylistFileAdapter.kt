package app.media

/** The iPod's file system as the photo sync writes to it. */
typealias PlaylistFileAdapter = FileSystemAdapter
