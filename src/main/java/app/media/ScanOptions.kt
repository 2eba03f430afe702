package app.media

/** What the library check reads the files through: the open iPod's file layer. */
typealias ScanOptions = FileSystemAdapter
