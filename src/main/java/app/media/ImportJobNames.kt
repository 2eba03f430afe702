package app.media

// Other names the import jobs use for the same classes.
typealias ItemMetadata = IPodImport
typealias IPodImporter = IPodSync
typealias MutableState2<T> = androidx.compose.runtime.MutableState<T>
typealias IPodEntry = Track2
