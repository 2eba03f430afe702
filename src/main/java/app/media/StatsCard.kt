package app.media

import android.graphics.Canvas
import android.graphics.Paint
import java.text.NumberFormat
import kotlin.jvm.internal.Ref

/** The yearly recap of an iPod's library (see IpodSync.libraryStats). */
data class LibraryStats(
    val totalPlays: Int, val hours: Int, val trackCount: Int, val neverPlayed: Int, val topRated: Int, val playedThisYear: Int,
    val year: Int, val topArtists: List<Pair<String, Int>>, val topSongs: List<Pair<String, Int>>, val topAlbums: List<Pair<String, Int>>,
    val genre: String, val decade: String, val artistOfYear: String, val firstYear: Int?,
)

/** The listening figures of the iPod's tracks, play counts included. */
fun IpodSync.Companion.computeListeningStats(tracks: List<ItemInfo>): LibraryStats = libraryStats(tracks)

/** The share card's figures: songs and albums as (name, "", plays). */
fun LibraryStats.toStats() = Stats(
    totalPlays, hours, trackCount, neverPlayed, topRated, playedThisYear, year, topArtists,
    ArrayList(topSongs.map { Triple(it.first, "", it.second) }), topAlbums.map { Triple(it.first, "", it.second) }, genre, decade, artistOfYear, firstYear,
)

// The share card's drawing steps under the names shareStats calls; IpodSync draws.
internal fun headPaint(size: Float, bold: Boolean, color: Int): Paint = IpodSync.textPaint(size, bold, color)

internal fun ellipsize(text: String, paint: Paint, maxWidth: Float): String = IpodSync.ellipsize(text, paint, maxWidth)

/** A heading and up to five rows; songs come as (title, artist, plays). */
internal fun drawChartSection(y: Ref.FloatRef, canvas: Canvas, format: NumberFormat, heading: String, items: List<*>) =
    IpodSync.drawTopList(y, canvas, format, heading, items.map { item ->
        when (item) {
            is Triple<*, *, *> -> listOf(item.first, item.second).filter { it.toString().isNotEmpty() }.joinToString(" \u2014 ") to (item.third as Number).toInt()
            else -> (item as Pair<*, *>).let { it.first.toString() to (it.second as Number).toInt() }
        }
    })

/** The card's footer line: since when, decade, genre, artist of the year, top rated. */
internal fun buildSummaryLine(s: Stats): String = IpodSync.statsSummary(
    LibraryStats(
        s.plays, s.hours, s.tracks, s.neverPlayed, s.favourites, s.playedThisYear, s.year, s.topArtists,
        s.topSongs.map { it.first to it.third }, s.topAlbums.map { it.first to it.third }, s.topGenre, s.topDecade,
        s.topArtistThisYear, s.since,
    )
)
