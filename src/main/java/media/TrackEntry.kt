package media

/** A picked file, as the converter's analysis step (PodcastCoroutine case 9) names it. */
typealias TrackEntry = app.media.Pick
