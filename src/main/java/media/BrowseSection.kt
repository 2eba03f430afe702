package media

/** A titled list of browse rows, under the name the chart block gives it. */
internal typealias BrowseSection = app.media.ItemsGroup
