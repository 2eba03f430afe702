package catalog

/** A titled list of browse rows, under the package name the feed's suspend blocks import it from. */
internal typealias BrowseSection = app.media.ItemsGroup
