/*
 * Detects duplicate tracks by normalized artist and title, then confirms a match when the albums
 * agree or one is blank and the durations are within three seconds or unknown.
 * findDuplicateIndices checks an import batch against the library and against earlier batch items,
 * and also flags items whose artist/album folder already exists. findDuplicateTracks groups copies
 * already in the library and ranks them by bitrate.
 */
package app.media

import app.media.Track2 as Track
import java.text.Normalizer
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

object TrackMatcher {
    /**
     * Only items whose mediaKind is in this set are checked in findDuplicateIndices; all other
     * items are never reported.
     */
    val ignoredKinds = setOf("audio", "podcast")

    /**
     * Uses the stored bitrate when it lies in 8..5000; otherwise derives it from size and
     * duration, so size 4,000,000 and duration 200 give 32,000,000 / 200,000 = 160. Without a
     * positive duration and size it returns 0.
     */
    fun getBitrate(track: Track): Int {
        val file = track.file
        return if (file.bitrate in 8..5000) {
            file.bitrate
        } else if (track.duration * 1000 > 0.0 && file.size > 0) {
            (file.size * 8 / (track.duration * 1000)).roundToInt()
        } else {
            0
        }
    }

    /**
     * Lowercases, splits characters with NFD, strips TextPatterns.marks, turns & into " and ",
     * replaces TextPatterns.separators matches with spaces, and after trimming drops one leading
     * "the ".
     */
    fun normalizeText(text: String): String {
        val decomposed = Normalizer.normalize(text.lowercase(Locale.ROOT), Normalizer.Form.NFD)
        val cleaned = decomposed.replace(TextPatterns.marks, "").replace("&", " and ")
        return cleaned.replace(TextPatterns.separators, " ").trim().removePrefix("the ").trim()
    }

    /**
     * A blank name on either side counts as a match, so tracks with no album still pair up.
     */
    fun sameName(a: String, b: String): Boolean {
        return a.isBlank() || b.isBlank() || normalizeText(a) == normalizeText(b)
    }

    /**
     * Non-positive durations count as unknown and match; otherwise 200.0 and 203.0 match, while
     * 200.0 and 203.5 do not.
     */
    fun durationsClose(a: Double, b: Double): Boolean {
        return a <= 0.0 || b <= 0.0 || abs(a - b) <= 3.0
    }

    fun findDuplicateIndices(adding: List<IPodImport>, library: List<Track>): LinkedHashSet<Int> {
        val libraryFolders = library
            .map { it.path.substringBeforeLast('/').lowercase(Locale.ROOT) }
            .toSet()
        // Folder hits: the item's folder path from LibraryFolders.folderFor, using albumArtist
        // when artist is blank, is compared in lowercase with the folder part of every library
        // path.
        val folderDupes = adding.indices.filter { i ->
            val item = adding[i]
            if (item.mediaKind !in ignoredKinds) {
                return@filter false
            }
            val (artistFolder, albumFolder) = LibraryFolders.folderFor(
                if (item.artist.isBlank()) item.albumArtist else item.artist,
                item.title,
                item.album,
                item.compilation,
                listOf("Artista sconosciuto", "Unknown artist", "Onbekende artiest")
            )
            "$artistFolder/$albumFolder".lowercase(Locale.ROOT) in libraryFolders
        }
        // Null placeholders keep song positions equal to the indexes in adding.
        val songs = adding.map { item ->
            if (item.mediaKind in ignoredKinds) {
                Song(item.title, item.artist, item.album, item.durationMs)
            } else {
                null
            }
        }
        // Removed tracks are skipped; the NUL separator keeps artist and title from running
        // together in the key.
        val libraryByName = library.filter { !it.removed }.groupBy {
            "${normalizeText(it.artist)}\u0000${normalizeText(it.title)}"
        }
        val batchByName = HashMap<String, MutableList<Song>>()
        val batchDupes = HashSet<Int>()
        songs.forEachIndexed { i, song ->
            if (song == null) {
                return@forEachIndexed
            }
            val album = song.album
            val key = "${normalizeText(song.artist)}\u0000${normalizeText(song.title)}"
            // Divided by 1000.0 to match the scale of Track.duration, which the library side
            // compares against.
            val duration = song.durationMs / 1000.0
            val inLibrary = libraryByName[key]?.any {
                sameName(it.album, album) && durationsClose(it.duration, duration)
            } == true
            val inBatch = batchByName[key]?.any {
                sameName(it.album, album) && durationsClose(it.durationMs / 1000.0, duration)
            } == true
            // The first song with a given key and matching album and duration becomes the
            // reference, so of two equal imports only the later index is flagged.
            if (!inLibrary && !inBatch) {
                batchByName.getOrPut(key) { ArrayList() }.add(song)
            } else {
                batchDupes.add(i)
            }
        }
        // Batch hits come first in HashSet order, then folder hits in ascending order, with
        // repeats dropped.
        return LinkedHashSet<Int>(batchDupes).apply { addAll(folderDupes) }
    }

    /** The library check's name for [findDuplicateTracks]. */
    fun findGroups(tracks: List<Track>): List<CopyGroup> = findDuplicateTracks(tracks)

    fun findDuplicateTracks(tracks: List<Track>): List<CopyGroup> {
        // Copies must share normalized artist, title and kind; removed tracks and blank artists
        // are left out. Within a key, the lowest-bitrate, earliest-added track seeds a group and
        // takes every remaining match, and a seed with no match is dropped. Each group's original
        // is its lowest-bitrate copy, with the newer dateAdded first on ties, and groups are
        // ordered by original kind, then by bitrate, both descending.
        return tracks.filter { !it.removed && !it.artist.isBlank() }
            .groupBy { "${normalizeText(it.artist)}\u0000${normalizeText(it.title)}\u0000${it.kind}" }
            .flatMap { group ->
                if (group.value.size < 2) {
                    return@flatMap emptyList<CopyGroup>()
                }
                val remaining = group.value
                    .sortedWith(compareBy({ getBitrate(it) }, { it.file.dateAdded }))
                    .toMutableList()
                val result = ArrayList<CopyGroup>()
                while (remaining.isNotEmpty()) {
                    val first = remaining.removeAt(0)
                    val used = remaining.filter {
                        sameName(it.album, first.album) && durationsClose(it.duration, first.duration)
                    }
                    remaining.removeAll(used)
                    if (used.isEmpty()) {
                        continue
                    }
                    val copies = (listOf(first) + used).sortedWith(compareBy({ getBitrate(it) }, { -it.file.dateAdded }))
                    result.add(CopyGroup(copies.first(), copies.drop(1)))
                }
                result
            }
            .sortedWith(compareByDescending<CopyGroup>({ o -> o.original.kind }).thenByDescending { o -> getBitrate(o.original) })
    }
}
