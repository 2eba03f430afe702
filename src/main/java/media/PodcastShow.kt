package media

/** A chart's show, under the name the chart block (PodcastCoroutine 14) gives it. */
typealias PodcastShow = app.media.ChartShow
