/*
 * Maps the tag names the decoders use onto AudioTags' own fields, both ways. It also reads a
 * file's tags through MediaMetadataRetriever into AudioTags, with an empty result when the file
 * can't be read.
 */
package app.media

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri

/** [AudioTags] under the names the decoders use: trackNumber, discNumber, isCompilation, artwork. */
fun AudioTags(
    title: String = "",
    artist: String = "",
    album: String = "",
    albumArtist: String = "",
    genre: String = "",
    year: String = "",
    trackNumber: Int,
    trackTotal: Int = 0,
    discNumber: Int = 0,
    discTotal: Int = 0,
    composer: String = "",
    isCompilation: Boolean = false,
    artwork: ByteArray? = null,
): AudioTags = AudioTags(
    title = title, artist = artist, album = album, albumArtist = albumArtist, genre = genre, year = year,
    track = trackNumber, trackTotal = trackTotal, disc = discNumber, discTotal = discTotal, composer = composer,
    compilation = isCompilation, cover = artwork,
)

/**
 * Read-only aliases of track and cover.
 */
val AudioTags.trackNumber: Int get() = track
val AudioTags.artwork: ByteArray? get() = cover

/**
 * Null texts become empty strings, and the fields not named here are kept from the receiver.
 */
fun AudioTags.copy(
    title: String?,
    artist: String?,
    album: String?,
    albumArtist: String?,
    genre: String?,
    year: String?,
    trackNumber: Int,
    artwork: ByteArray?,
): AudioTags = copy(
    title = title.orEmpty(), artist = artist.orEmpty(), album = album.orEmpty(), albumArtist = albumArtist.orEmpty(),
    genre = genre.orEmpty(), year = year.orEmpty(), track = trackNumber, cover = artwork,
)

/** The tags MediaMetadataRetriever finds in [uri]; empty tags when it can't read them. */
fun readAudioTags(context: Context, uri: Uri): AudioTags {
    // Released in the finally block on both the success and the failure path.
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setDataSource(context, uri)
        // A missing key gives an empty string, not null.
        fun text(key: Int) = retriever.extractMetadata(key)?.trim().orEmpty()
        // "3/12" gives 3 and 12.
        fun numbers(key: Int) = text(key).split('/').map { it.trim().toIntOrNull() ?: 0 }
        // An empty tag splits to one empty piece, giving [0], so index 0 always exists. "3" gives
        // [3], and its total then falls back to 0.
        val track = numbers(MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER)
        val disc = numbers(MediaMetadataRetriever.METADATA_KEY_DISC_NUMBER)
        // The year falls back to the first four characters of the date tag.
        AudioTags(
            title = text(MediaMetadataRetriever.METADATA_KEY_TITLE),
            artist = text(MediaMetadataRetriever.METADATA_KEY_ARTIST),
            album = text(MediaMetadataRetriever.METADATA_KEY_ALBUM),
            albumArtist = text(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST),
            genre = text(MediaMetadataRetriever.METADATA_KEY_GENRE),
            year = text(MediaMetadataRetriever.METADATA_KEY_YEAR).ifEmpty { text(MediaMetadataRetriever.METADATA_KEY_DATE).take(4) },
            track = track[0],
            trackTotal = track.getOrElse(1) { 0 },
            disc = disc[0],
            discTotal = disc.getOrElse(1) { 0 },
            composer = text(MediaMetadataRetriever.METADATA_KEY_COMPOSER),
            compilation = text(MediaMetadataRetriever.METADATA_KEY_COMPILATION) == "1",
            cover = retriever.embeddedPicture,
        )
    } catch (e: Exception) {
        // Any failure, such as an unreadable uri, gives the constructor's defaults.
        AudioTags()
    } finally {
        retriever.release()
    }
}
