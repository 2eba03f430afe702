package app.media

/** Why a file could not be imported. */
typealias ImportError = ImportFailure
