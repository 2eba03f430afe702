/*
 * Reads the device's MediaStore and turns rows into library entries, with loaderType choosing the
 * query. Type 0 returns audiobooks and type 2 recently added music, both as SourceTrack with a
 * content URI and an album-art address keyed by album ID; type 1 returns playlists as MenuItem
 * entries whose action map carries the playlist ID. Any other type asks the repository for artists
 * and imported albums and sorts them together. The result is typed List<Any>, so callers must know
 * which element type matches the loaderType they passed.
 */
package app.media

import android.content.ContentUris
import android.os.Build
import android.provider.MediaStore

class LocalMediaLoader(private val loaderType: Int, private val repository: LocalMusicLibrary) {

    fun load(): List<Any> {
        when(loaderType) {
            0 -> {
                    // On API 29 and later the IS_AUDIOBOOK column decides; on older devices only a
                    // file name ending in .m4b marks an audiobook.
                    val selection = if (Build.VERSION.SDK_INT >= 29) {
                        "${MediaStore.Audio.Media.IS_AUDIOBOOK} != 0"
                    } else {
                        "${MediaStore.Audio.Media.DISPLAY_NAME} LIKE '%.m4b'"
                    }
                    val tracksList = mutableListOf<SourceTrack>()
                    // Rows come back ordered by album, then track number, then title, and a null
                    // cursor yields an empty list.
                    repository.context.contentResolver.query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        arrayOf(
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.ALBUM,
                            MediaStore.Audio.Media.DURATION,
                            MediaStore.Audio.Media.ALBUM_ID
                        ),
                        selection,
                        null,
                        "${MediaStore.Audio.Media.ALBUM} ASC, ${MediaStore.Audio.Media.TRACK} ASC, ${MediaStore.Audio.Media.TITLE} ASC"
                    )?.use { c ->
                        while (c.moveToNext()) {
                            // Column indexes follow the projection order: 0 is the ID, 5 the album
                            // ID.
                            val trackId = c.getLong(0)
                            val albumId = c.getLong(5)
                            // A null or blank title becomes "Unknown", and the duration in
                            // milliseconds becomes seconds, e.g. 185000 gives 185.0; artist and
                            // album fall back to an empty string.
                            tracksList.add(
                                SourceTrack(
                                    s = "local",
                                    i = trackId.toString(),
                                    d = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, trackId).toString(),
                                    t = c.getString(1)?.trim()?.ifEmpty { "Unknown" } ?: "Unknown",
                                    a = LocalMusicLibrary.firstNonBlank(c.getString(2), ""),
                                    al = LocalMusicLibrary.firstNonBlank(c.getString(3), ""),
                                    du = c.getLong(4).toDouble() / 1000.0,
                                    aw = "https://appassets.androidplatform.net/studio/album-art?id=$albumId",
                                    needsMetadata = true
                                )
                            )
                        }
                    }
                        return tracksList
                }
            1 -> {
                val list = mutableListOf<MenuItem>()
                // Playlists are sorted by name, a null name shows as "Unknown", and the ID is
                // passed as a string in the action map.
                repository.context.contentResolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME), null, null, "${MediaStore.Audio.Playlists.NAME} ASC")?.use { c -> while (c.moveToNext()) list.add(MenuItem(title = c.getString(1) ?: "Unknown", action = mapOf("source" to "local", "kind" to "playlist", "playlistId" to c.getLong(0).toString()))) }
                return list
            }
            2 -> {
                // Tracks added within the last 30 days, in seconds
                val bounds = (System.currentTimeMillis() / 1000L) - (30L * 24L * 60L * 60L)
                val tracksList = mutableListOf<SourceTrack>()
                // DATE_ADDED is in seconds, matching bounds, and rows arrive newest first.
                repository.context.contentResolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.DATE_ADDED,
                        MediaStore.Audio.Media.ALBUM_ID
                    ),
                    "${MediaStore.Audio.Media.IS_MUSIC} != 0",
                    null,
                    "${MediaStore.Audio.Media.DATE_ADDED} DESC"
                )?.use { c ->
                    // At most 200 tracks; always at least 25, older ones only while within the bound
                    while (c.moveToNext() && tracksList.size < 200 && (tracksList.size < 25 || c.getLong(5) >= bounds)) {
                        // Here index 5 is DATE_ADDED and 6 the album ID; with newest first, the
                        // loop stops at the first older row once 25 are taken. With 40 recent
                        // tracks all 40 are returned; with 10 recent ones the 15 next newest fill
                        // it to 25.
                        val trackId = c.getLong(0)
                        val albumId = c.getLong(6)
                        // Unlike the audiobook branch, a blank artist falls back to
                        // unknownArtist() and needsMetadata is left at its default.
                        tracksList.add(
                            SourceTrack(
                                s = "local",
                                i = trackId.toString(),
                                d = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, trackId).toString(),
                                t = c.getString(1)?.trim()?.ifEmpty { "Unknown" } ?: "Unknown",
                                a = LocalMusicLibrary.firstNonBlank(c.getString(2), LocalMusicLibrary.unknownArtist()),
                                al = LocalMusicLibrary.firstNonBlank(c.getString(3), ""),
                                du = c.getLong(4).toDouble() / 1000.0,
                                aw = "https://appassets.androidplatform.net/studio/album-art?id=$albumId"
                            )
                        )
                    }
                }
                return tracksList
            }
            else -> {
                // Sorting on false before true puts audiobook or podcast albums first, then orders
                // by the lowercased roughTitle as mapped through androidLocale.
                val artists = repository.loadArtists(includeArtwork = true)
                return (artists + repository.buildImportedAlbums(artists, withArtwork = true)).sortedWith(compareBy<LocalMusicLibrary.Album> { !(it.audiobook || it.podcast) }.thenBy { repository.androidLocale(it.roughTitle).lowercase() })
            }
        }
    }
}
