/*
 * Immutable listening summary holding overall totals and counts for year. It also holds top
 * artists, songs and albums paired with Int counts, the top genre, decade and artist of the year,
 * and a nullable since.
 */
package app.media

data class Stats(
    val plays: Int,
    val hours: Int,
    val tracks: Int,
    val neverPlayed: Int,
    val favourites: Int,
    val playedThisYear: Int,
    val year: Int,
    val topArtists: List<Pair<String, Int>>,
    val topSongs: ArrayList<Triple<String, String, Int>>,
    val topAlbums: List<Triple<String, String, Int>>,
    val topGenre: String,
    val topDecade: String,
    val topArtistThisYear: String,
    val since: Int?
)
