package app.media

import android.net.Uri

/**
 * Unset optional fields default to sample rate 0, not hi-res and no podcast episode.
 */
data class IPodImport(
    val uri: Uri,
    val name: String,
    val title: String,
    val artist: String,
    val album: String,
    val genre: String,
    val year: Int,
    val trackNumber: Int,
    val durationMs: Int,
    val size: Long,
    val kind: String,
    val encoding: String,
    val fileExtension: String,
    val sampleRate: Int = 0,
    val hires: Boolean = false,
    val podcast: PodcastEpisode? = null,
) : MediaFileEntry() {
    /** The same import under the names the iPod-to-phone copy gives its fields. */
    constructor(
        dlUrl: Uri, relPath: String, Title: String, Artist: String, Album: String, Genre: String, Year: Int,
        trackNumber: Int, durationMs: Int, size: Long, type: String, targetFmt: String, ext: String,
    ) : this(dlUrl, relPath, Title, Artist, Album, Genre, Year, trackNumber, durationMs, size, type, targetFmt, ext, 0)
    /** The file's address, under the name the video check reads. */
    @JvmField val source: Uri = uri
    /** "audio" or "video", as the import step's lists read it. */
    val type: String get() = kind

    /** The kind the duplicate check groups by: a podcast episode, else audio or video. */
    val mediaKind: String get() = if (podcast != null) "podcast" else kind
    /** No album artist is read apart from the artist, and no compilation flag. */
    val albumArtist: String get() = artist
    val compilation: Boolean get() = false
}

/** A file the import step has ready for the iPod (a song as picked, or a video once converted). */
typealias FileSpec = IPodImport

/** A file waiting in the import step for "Add to the iPod". */
typealias PendingFile = IPodImport
