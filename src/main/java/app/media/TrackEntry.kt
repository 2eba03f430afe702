package app.media

class TrackEntry(
    val id: Int,
    val version: Int,
    val name: String,
    val enabled: Boolean,
    val startTime: Long,
    val endTime: Long,
    samples: List<Any?>?
) : UriTask(), MediaEntry, SelectionEntry {
    /**
     * The samples are exposed typed as Any?, so callers must cast them.
     */
    val samples: Any? = samples

    // A volume's file or folder: startTime is the size in bytes and id the first cluster or catalog id.
    val size: Long get() = startTime
    val length: Long get() = startTime
    val cluster: Int get() = id
    val isDir: Boolean get() = enabled

    // A song put in the iPod's bin (Trash.json).
    var path = ""
    override var title = ""
    override var artist = ""
    override var album = ""
    override val coverState: String get() = ""
    var genre = ""
    var year = 0
    var durationMs = 0
    var video = false
    var cover = ""
    val removedAt: Long get() = endTime
    /** When it entered the bin, as the bin list counts its 30 days from. */
    val addedAt: Long get() = removedAt

    // A song with the tags a lookup proposes for it (the complete-tags rows).
    private var match: Pair<Track2, Retag>? = null
    val track: Track2 get() = match!!.first
    val tags: Retag get() = match!!.second

    constructor(track: Track2, tags: Retag) : this(track.id.toInt(), 0, track.title, false, 0L, 0L, null) {
        match = track to tags
    }

    constructor(path: String, title: String, artist: String, album: String, genre: String, year: Int, durationMs: Int, size: Long, video: Boolean, removedAt: Long, cover: String) :
        this(0, 0, path.substringAfterLast('/'), false, size, removedAt, null) {
        this.path = path; this.title = title; this.artist = artist; this.album = album; this.genre = genre
        this.year = year; this.durationMs = durationMs; this.video = video; this.cover = cover
    }
}
