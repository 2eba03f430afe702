package media

/** A browse answer that failed, with its text, under the name the chart block gives it. */
typealias BrowseError = app.media.FailureResult
