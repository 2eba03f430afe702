/*
 * Holds one track's numeric id and its nullable tag fields, from title through disc.
 */
package app.media

data class RetagRow(
    val pid: Long,
    val title: String?,
    val artist: String?,
    val album: String?,
    val albumArtist: String?,
    val genre: String?,
    val year: Int?,
    val trackNumber: Int?,
    val disc: Int?
)
