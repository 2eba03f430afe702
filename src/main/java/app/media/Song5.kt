package app.media

data class Song5(
    @JvmField val id: String, val title: String, val artist: String,
    val album: String, val seconds: Double, val cover: String?, val suffix: String
) {
    /** Plex's order: length, key, title, artist, album, cover, container. */
    constructor(length: Double, key: String, name: String, by: String, on: String, art: String?, container: String) :
        this(key, name, by, on, length, art, container)

    /** Emby's names: the item id, its album's id as the cover, the container as the suffix. */
    constructor(path: String, title: String, artist: String, durationSeconds: Double, album: String, albumId: String, extension: String) :
        this(path, title, artist, album, durationSeconds, albumId, extension)

    /**
     * Log output labels this record Song, not Song5.
     */
    override fun toString(): String =
        "Song(id=$id, title=$title, artist=$artist, album=$album, seconds=$seconds, cover=$cover, suffix=$suffix)"
}
