package app.media

/** What the converter can read (its supportedExtensions), as the folder scan names it. */
typealias ConvertSelection = StorageHelper
