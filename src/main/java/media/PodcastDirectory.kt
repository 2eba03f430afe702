package media

/** The podcast source, under the name the chart blocks (PodcastCoroutine 13, 14) give it. */
typealias PodcastDirectory = app.media.PodcastRepository
