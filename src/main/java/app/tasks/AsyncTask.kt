package app.tasks

/** A conversion started from the converter, as the background jobs hold it. */
typealias AsyncTask = app.media.ConversionJob
