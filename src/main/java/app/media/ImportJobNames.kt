package app.media

// Other names the import jobs use for the same classes.
typealias ItemMetadata = IPodImport
