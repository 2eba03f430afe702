package media

/** The car's media library service, under the name the browse and search blocks (PodcastCoroutine 7, 8, 12) give it. */
typealias MediaService = com.zalvimex.studio.CarMediaService
