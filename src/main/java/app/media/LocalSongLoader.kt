/*
 * Builds a track list from the device media store, optionally narrowed to one artist or a set of
 * albums. load assembles a selection and a sort order, then reads each cursor row into a
 * SourceTrack with a content URI and an album art URL. Filtered loads then drop near-duplicate
 * tracks. Unfiltered loads append the repository's listTracks and, depending on the sort mode,
 * sort the combined list again in memory.
 */
package app.media

import android.content.ContentUris
import android.provider.MediaStore

class LocalSongLoader(
    private val albumIds: List<Long>?,
    private val artistId: Long?,
    private val repository: LocalMusicLibrary,
    private val groupByAlbum: Boolean,
    private val sortMode: String?,
) {
    suspend fun load(): MutableList<SourceTrack> {
        val tracks = mutableListOf<SourceTrack>()
        var selection = "is_music != 0"
        var args: Array<String>? = null
        // An artist id takes precedence over the album list, and only one of the two filters is
        // ever applied.
        if (artistId != null) {
            selection += " AND artist_id = ?"
            args = arrayOf(artistId.toString())
        } else if (!albumIds.isNullOrEmpty()) {
            // One placeholder per album, so three albums give album_id IN (?,?,?); the album
            // filter replaces the whole selection, which drops the is_music condition.
            val placeholders = albumIds.joinToString(",") { "?" }
            selection = "album_id IN ($placeholders)"
            args = albumIds.map { it.toString() }.toTypedArray()
        }
        // The first matching branch wins: an ungrouped album view orders by track number, then
        // title; otherwise "added" and "artist" modes apply, then title order for ungrouped,
        // unfiltered lists, and album grouping for everything else.
        val sortOrder = when {
            !albumIds.isNullOrEmpty() && !groupByAlbum && artistId == null -> "${MediaStore.Audio.Media.TRACK} ASC, ${MediaStore.Audio.Media.TITLE} ASC"
            sortMode == "added" -> "${MediaStore.Audio.Media.DATE_ADDED} DESC"
            sortMode == "artist" -> "${MediaStore.Audio.Media.ARTIST} ASC, ${MediaStore.Audio.Media.ALBUM} ASC, ${MediaStore.Audio.Media.TRACK} ASC"
            !groupByAlbum && artistId == null -> "${MediaStore.Audio.Media.TITLE} ASC"
            else -> "${MediaStore.Audio.Media.ALBUM} ASC, ${MediaStore.Audio.Media.ALBUM_ID} ASC, ${MediaStore.Audio.Media.TRACK} ASC"
        }
        repository.context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            arrayOf(
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.TRACK,
                MediaStore.Audio.Media.ALBUM_ID,
            ),
            selection,
            args,
            sortOrder,
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order above: 0 id, 1 title, 2 artist, 3
                // album, 4 duration, 6 album id.
                val id = cursor.getLong(0)
                val uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id).toString()
                // Duration arrives in milliseconds and is stored in seconds, so 215000 becomes
                // 215.0; a blank title falls back to Unknown.
                tracks.add(
                    SourceTrack(
                        source = "local",
                        id = id.toString(),
                        uri = uri,
                        title = cursor.getString(1)?.trim()?.takeIf { it.isNotEmpty() } ?: "Unknown",
                        artist = LocalMusicLibrary.firstNonBlank(cursor.getString(2), LocalMusicLibrary.unknownArtist()),
                        album = LocalMusicLibrary.firstNonBlank(cursor.getString(3), ""),
                        duration = cursor.getLong(4).toDouble() / 1000,
                        artworkUrl = "https://appassets.androidplatform.net/studio/album-art?id=${cursor.getLong(6)}",
                    )
                )
            }
        }
        // Drop tracks that repeat title, artist and album with a duration within one second.
        if (!albumIds.isNullOrEmpty() || artistId != null) {
            val seen = mutableListOf<SourceTrack>()
            tracks.forEach { track ->
                if (seen.none { it.title.equals(track.title, true) && it.artist.equals(track.artist, true) && it.album.equals(track.album, true) && kotlin.math.abs(it.duration - track.duration) <= 1.0 }) {
                    seen.add(track)
                }
            }
            // The list is rewritten only when at least one duplicate was dropped.
            if (seen.size != tracks.size) {
                tracks.clear()
                tracks.addAll(seen)
            }
        }
        if (albumIds.isNullOrEmpty() && artistId == null) {
            // The appended repository tracks are not covered by the SQL order, so the combined
            // list is sorted again here unless the mode is grouped or "added", which keep the
            // appended order.
            tracks.addAll(repository.listTracks())
            when {
                groupByAlbum || sortMode == "added" -> Unit
                sortMode == "artist" -> tracks.sortWith(compareBy<SourceTrack> { it.artist.lowercase() }.thenBy { it.album.lowercase() }.thenBy { it.title.lowercase() })
                else -> tracks.sortWith(compareBy<SourceTrack> { it.title.lowercase() }.thenBy { it.artist.lowercase() })
            }
        }
        return tracks
    }
}
