package app.media

/** The radio directory the station search asks: the radio source's mirrors. */
typealias StationDirectory = RadioSource

/** The first [limit] of [entries] whose stream answers, in their order ([TrackPreviewLoader]). */
suspend fun pickStations(limit: Int, entries: List<SourceTrack>): List<SourceTrack> = TrackPreviewLoader(entries, limit).load()
