package catalog

/** The podcast source, under the package name the feed's suspend blocks import it from. */
typealias PodcastSource = app.media.PodcastRepository
