package app.media

/** Where the video step (LoadContinuation3) reads a picked item's bytes from: the phone's content resolver. */
typealias ItemsProvider = android.content.ContentResolver
