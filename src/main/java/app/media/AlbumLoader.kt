package app.media

import android.provider.MediaStore

/**
 * Builds the list of albums as browser rows from MediaStore.
 *
 * With [query] the albums are looked up by artist name, otherwise with
 * [byArtist] by [artistId]. Rows are grouped by album (and by artist too
 * when no filter applies) and returned sorted.
 */
class AlbumLoader(
        private val query: String?,
        private val byArtist: Boolean,
        private val artistId: Long?,
        private val repository: LocalMusicLibrary,
        // When set, the unfiltered list leaves out the loose tracks.
        private val includeAll: Boolean) {

    suspend fun load(): List<MenuItem> {
        val rows = ArrayList<MenuItem>()
        // Album ids from the artist name, else from the artist id; null
        // when the lookup isn't available.
        val filteredIds: List<Long>? = query?.let {
            // A failed or empty-result name lookup gives null, and the elvis then tries the artist
            // id lookup instead.
            runCatching { repository.findAlbumIdsByArtist(it) }.getOrNull()
        } ?: if (byArtist && artistId != null) {
            runCatching { repository.findAlbumIdsByArtistId(artistId) }.getOrNull()
        } else null
        // An empty list means no albums; a null one means no filter by ids.
        if (filteredIds != null && filteredIds.isEmpty()) return rows
        val where: String? = when {
            // The ids are Longs, so they are joined straight into the IN list without selection
            // args.
            filteredIds != null ->
                MediaStore.Audio.Albums._ID + " IN (" +
                    filteredIds.joinToString(",") + ")"
            artistId != null -> MediaStore.Audio.Media.ARTIST_ID + " = ?"
            else -> null
        }
        // The argument exists only for the ARTIST_ID clause, which is the one branch with a "?".
        val wargs = if (filteredIds == null && artistId != null)
            arrayOf(artistId.toString()) else null

        val albumOrder = MediaStore.Audio.Albums.ALBUM + " ASC"
        val c = repository.context.contentResolver.query(
            MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Audio.Albums._ID,
                    MediaStore.Audio.Albums.ALBUM,
                    MediaStore.Audio.Albums.ARTIST),
            where, wargs, albumOrder)

        // Group by (album, artist), so that albums of the same name by
        // different artists stay apart; a filtered query groups by album
        // alone. Each group keeps (name, artist, ids).
        val groups = LinkedHashMap<String, Triple<String, String, MutableList<Long>>>()
        c?.use { cursor ->
            while (cursor.moveToNext()) {
                val aid = cursor.getLong(0)
                // Albums without a name share the localized placeholder, so they fall into one
                // group.
                val name = repository.firstNonBlank(
                    cursor.getString(1),
                    Localizer.pick("Album sconosciuto", "Unknown album", "Onbekend album"))
                val artist = repository.firstNonBlank(cursor.getString(2), "")
                // The NUL separator keeps ("ab", "c") apart from ("a", "bc").
                val key = if (where != null) name.lowercase()
                          else name.lowercase() + '\u0000' + artist.lowercase()
                // The first row seen fixes the group's displayed name and artist casing.
                groups.getOrPut(key) { Triple(name, artist, ArrayList()) }.third.add(aid)
            }
        }

        // The artwork is the album art of the group's first album id.
        for ((name, artist, ids) in groups.values) {
            // albumId carries every id of the group, comma-joined, so the songs request covers all
            // merged albums.
            rows.add(MenuItem(
                label = name,
                request = mapOf("source" to "local", "kind" to "songs",
                                "albumId" to ids.joinToString(","), "value" to name),
                artist = artist,
                artwork = "https://appassets.androidplatform.net/studio/album-art?id=${ids.first()}"))
        }

        if (artistId == null && query == null && !includeAll) {
            // Unfiltered level: albums and loose tracks in a single list.
            rows.addAll(repository.tracksForAlbum(null))
        }
        // Albums and loose tracks are interleaved by sortKey; the cursor's ALBUM order only
        // decides id order within a group.
        return rows.sortedBy { repository.sortKey(it.label) }
    }
}
