package app.media

/** The connected iPod's library, as the export and the library check name it. */
typealias LibraryStore = IPodConnection
