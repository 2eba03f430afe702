package app.media

/** A song or video of the iPod's library: an iTunesDB track, or a Rockbox file outside the database. */
data class Track2(
    @JvmField val path: String,
    val id: Long,
    val dbId: Long,
    val title: String,
    val artist: String,
    val album: String,
    val genre: String,
    /** Length in seconds. */
    val duration: Double,
    /** iTunesDB media type: 1 audio, 2 video, 4 podcast, 8 audiobook, 0x20 music video, 0x40 TV show. */
    val mediaKind: Int,
    val rockboxFile: Boolean,
    val stats: TrackStats,
) {
    val trackId: Long get() = id
    val seconds: Double get() = duration
    val info: TrackStats get() = stats
    val key: String get() = path
    val isRockbox: Boolean get() = rockboxFile
    val isVideo: Boolean get() = mediaKind and 0x62 != 0
    /** Its artist and album are known (the tags that "Complete artists and albums" fills). */
    val complete: Boolean get() = artist.isNotBlank() && album.isNotBlank()
    val video: Boolean get() = isVideo
    val isPodcast: Boolean get() = mediaKind and 4 != 0
    val isAudiobook: Boolean get() = mediaKind and 8 != 0

    /** The file's figures (bit rate, size, date added), as the track matcher reads them. */
    val file: TrackStats get() = stats
    /** A track read from the library is not one removed from it. */
    val removed: Boolean get() = false
    /** The kind by name, as the matcher groups copies: video, podcast, audiobook or audio. */
    val kind: String get() = when { isVideo -> "video"; isPodcast -> "podcast"; isAudiobook -> "audiobook"; else -> "audio" }
    /** Whether the song has a cover in the iPod's artwork. */
    val artworkId: Boolean get() = stats.hasArtwork
}

/** What the iPod counts and keeps about a track beside its names. */
data class TrackStats(
    /** The track's row in the database, which is also its row in the Play Counts file. */
    val index: Int = 0,
    val playCount: Int = 0,
    /** Seconds since 1904, iPod local time. */
    val lastPlayed: Long = 0,
    /** 0-100, 20 per star. */
    val rating: Int = 0,
    val skipCount: Int = 0,
    val dateAdded: Long = 0,
    val year: Int = 0,
    val bitrate: Int = 0,
    val albumArtist: String = "",
    val trackNumber: Int = 0,
    val discNumber: Int = 0,
    val size: Long = 0,
    val soundCheck: Long = 0,
    val hasArtwork: Boolean = false,
    /** The bytes of the song's cover picture, and its image's id in the ArtworkDB (0 for none). */
    val artworkSize: Int = 0,
    val mhiiLink: Int = 0,
)

/** The iPod's track under the name the library and sync code use. */
typealias ItemInfo = Track2
