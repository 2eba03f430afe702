package catalog

/** A browse answer, under the package name the feed's suspend blocks import it from. */
typealias BrowseResult = app.media.ApiResult
