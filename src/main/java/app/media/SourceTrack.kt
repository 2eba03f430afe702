package app.media

import org.json.JSONObject

data class SourceTrack(
    val source: String,  // e.g. "youtube"
    val id: String,
    @JvmField val url: String = "",
    override val title: String,
    override val artist: String,
    override val album: String = "",
    val seconds: Double = 0.0,
    val artwork: String? = null,
    val video: Boolean = false,
    val book: Boolean = false,
) : MediaEntry {
    /** As an entry to add, the id holds the cover (a station's favicon, a path on the iPod). */
    override val coverState: String get() = id

    /**
     * Empty id and url, non-positive seconds, null artwork and false flags are left out, while
     * title, artist and album are always written, even when empty.
     */
    fun toJson(): Map<String, Any> = buildMap(8) {
        put("source", source)
        if (id.isNotEmpty()) put("id", id)
        if (url.isNotEmpty()) put("url", url)
        put("title", title)
        put("artist", artist)
        put("album", album)
        if (seconds > 0) put("seconds", seconds)
        if (artwork != null) put("artwork", artwork)
        if (video) put("video", true)
        if (book) put("book", true)
        // YouTube tracks also carry their id as videoId
        if (source == "youtube" && id.isNotEmpty()) {
            // A YouTube track's id is written twice, as "id" and "videoId", but never when the id
            // is empty.
            put("videoId", id)
        }
    }

    /** The defaults-filling constructor Java callers name, with the mask of the defaulted arguments (ignored: all are given). */
    constructor(source: String, id: String, url: String, title: String, artist: String, album: String, seconds: Double, artwork: String?, video: Boolean, book: Boolean, mask: Int) :
        this(source, id, url, title, artist, album, seconds, artwork, video, book)

    companion object {
        /** Appends `,"key":"value"` with both parts JSON-quoted. */
        @JvmStatic
        fun appendJsonPair(builder: StringBuilder, key: String, value: String) {
            // The leading comma assumes the builder already holds an open object with at least one
            // member.
            builder.append(',')
            builder.append(JSONObject.quote(key))
            builder.append(':')
            builder.append(JSONObject.quote(value))
        }
    }
}
