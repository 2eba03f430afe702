package catalog

/** One browse row, under the package name the feed's suspend blocks import it from. */
typealias BrowseItem = app.media.MenuItem
