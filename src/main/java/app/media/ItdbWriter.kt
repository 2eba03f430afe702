/*
 * Applies a batch of song additions, removals, retags and playlist changes to the three SQLite
 * library files (Library, Locations, Dynamic), and packs and signs the results. writeLibraryFiles
 * copies the source files into a fresh folder and opens a SqlCache on each one. It then runs
 * writeDatabase, closes the caches and reads the bytes back. writeDatabase changes rows in a fixed
 * order: removals, insertions, playlist pruning, retags, sort names, playlists and kind pruning.
 * It ends with refreshCounts and updateSortOrders, which recompute derived counts, sizes and rank
 * columns from the final rows. The findOrCreate helpers and insertRow are shared by every step.
 */
package app.media

import b5.PidSets
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.text.Normalizer
import java.util.regex.Pattern
import java.util.zip.Deflater

/**
 * Order matters: writeLibraryFiles treats the first three names as the library, locations and
 * dynamic databases by index, and returns the fourth as the signed copy of Locations.itdb.
 */
@JvmField
val itdbFileNames: List<String> = listOf(
    "Library.itdb", "Locations.itdb", "Dynamic.itdb", "Locations.itdb.cbk",
)

/**
 * Fallback kind names for location_kind_map when no existing kind can be reused or adapted; the
 * "video" entry is the only name used for video files.
 */
@JvmField
val kindDescriptions: Map<String, String> = mapOf(
    "mp3" to "MPEG audio file",
    "aac" to "AAC audio file",
    "alac" to "Apple Lossless audio file",
    "video" to "MPEG-4 video file",
)

/**
 * Four-character prefixes turned into the location extension code by fourCharCode; aac and alac
 * share "M4A ", so the lossless check in writeDatabase is what tells them apart.
 */
@JvmField
val kindPrefixes: Map<String, String> = mapOf(
    "mp3" to "MP3 ",
    "aac" to "M4A ",
    "alac" to "M4A ",
    "video" to "M4V ",
)

/**
 * audio_format values for avformat_info; video and any encoding not listed get 0.
 */
@JvmField
val kindFormatCodes: Map<String, Int> = mapOf(
    "mp3" to 301,
    "aac" to 502,
    "alac" to 502,
)

/**
 * Trims, decomposes to NFD, removes combining marks and lowercases, so "  Éclair" gives "eclair"
 * and null gives the empty string.
 */
fun normalizedKey(value: Any?): String {
    val folded = Normalizer.normalize((value?.toString() ?: "").trim(), Normalizer.Form.NFD)
    val diacritics = Pattern.compile("\\p{M}+")
    return diacritics.matcher(folded).replaceAll("").lowercase()
}

/**
 * Returns the pid of the album with this name and artist, creating the row when none matches.
 */
fun findOrCreateAlbum(library: SqlCache, name: String, artistPid: Long): Long {
    // Blank names all share one unknown album whatever the artist, so artistPid is ignored here.
    if (name.isBlank()) {
        val unknown = queryLong(library, "SELECT pid FROM album WHERE is_unknown = 1 LIMIT 1")
        if (unknown != null) {
            return unknown
        }
        val pid = newPersistentId()
        insertRow(
            library, "album", linkedMapOf<String, Any?>(
                "pid" to pid,
                "kind" to 2,
                "artwork_status" to 0,
                "artwork_item_pid" to 0,
                "artist_pid" to null,
                "user_rating" to 0,
                "name" to "Unknown Album",
                "name_order" to 4294967295L,
                "all_compilations" to 0,
                "season_number" to 0,
                "is_unknown" to 1,
                "has_songs" to 1,
                "has_music_videos" to 0,
                "sort_order" to 0,
                "has_any_compilations" to 0,
                "artist_count_calc" to 1,
                "has_movies" to 0,
                "item_count" to 0,
            )
        )
        return pid
    }
    // COLLATE NOCASE makes "abbey road" match "Abbey Road" for the same artist pid; the same name
    // under another artist gives a separate album.
    val existing = queryLong(
        library, "SELECT pid FROM album WHERE name = ? COLLATE NOCASE AND artist_pid = ? LIMIT 1",
        name, artistPid,
    )
    if (existing != null) {
        return existing
    }
    // New albums get a random pid and placeholder orders of 100, which updateSortOrders later
    // replaces with real ranks.
    val pid = newPersistentId()
    insertRow(
        library, "album", linkedMapOf<String, Any?>(
            "pid" to pid,
            "kind" to 2,
            "artwork_status" to 0,
            "artwork_item_pid" to 0,
            "artist_pid" to artistPid,
            "user_rating" to 0,
            "name" to name,
            "name_order" to 100,
            "all_compilations" to 0,
            "season_number" to 0,
            "is_unknown" to 0,
            "has_songs" to 1,
            "has_music_videos" to 0,
            "sort_order" to 100,
            "artist_order" to 100,
            "has_any_compilations" to 0,
            "sort_name" to stripLeadingArticle(name),
            "artist_count_calc" to 1,
            "has_movies" to 0,
            "item_count" to 0,
        )
    )
    return pid
}

/**
 * Every step writes through the three caches passed in; the caller owns them and closes them
 * afterwards.
 */
fun writeDatabase(
    library: SqlCache,
    locations: SqlCache,
    dynamic: SqlCache,
    songs: ArrayList<Song3>,
    removedPids: ArrayList<Long>,
    playlists: ArrayList<PlaylistRow>,
    retags: ArrayList<RetagRow>,
    sortMode: String?,
    replacePlaylists: Boolean,
) {
    // Collects the genre, album, artist and track-artist ids whose rows may have lost items, so
    // refreshCounts can delete the ones left empty.
    val touched = PidSets(9)
    val touchedGenres = touched.genres
    val touchedAlbums = touched.albums
    val touchedTrackArtists = touched.trackArtists
    val touchedArtists = touched.artists
    // The old links are read before any delete runs, because after the item row is gone its album,
    // artist and genre ids can no longer be found.
    for (pid in removedPids) {
        val row = library.query(
            "SELECT artist_pid, track_artist_pid, album_pid, genre_id FROM item WHERE pid = ?", pid,
        ).firstOrNull()
        if (row != null) {
            (row["artist_pid"] as? Number)?.let { touchedArtists.add(it.toLong()) }
            (row["track_artist_pid"] as? Number)?.let { touchedTrackArtists.add(it.toLong()) }
            (row["album_pid"] as? Number)?.let { touchedAlbums.add(it.toLong()) }
            (row["genre_id"] as? Number)?.let { touchedGenres.add(it.toLong()) }
        }
    }
    // Each removed pid is cleared from all six tables across the three databases, so no stats,
    // location or playlist row is left pointing at a missing item.
    for (pid in removedPids) {
        library.execSql("DELETE FROM item WHERE pid = ?", pid)
        library.execSql("DELETE FROM item_to_container WHERE item_pid = ?", pid)
        library.execSql("DELETE FROM avformat_info WHERE item_pid = ?", pid)
        library.execSql("DELETE FROM video_info WHERE item_pid = ?", pid)
        locations.execSql("DELETE FROM location WHERE item_pid = ?", pid)
        dynamic.execSql("DELETE FROM item_stats WHERE item_pid = ?", pid)
    }
    // The main playlist pid from db_info is needed for every added song; without it the function
    // stops before inserting anything.
    val mainPlaylist = (library.query("SELECT primary_container_pid AS p FROM db_info")
        .firstOrNull()?.get("p") as? Number)?.toLong()
        ?: throw IllegalStateException("No main playlist in the nano's library")
    // Seconds since 2001-01-01 (Apple's reference date)
    val now = System.currentTimeMillis() / 1000 - 978307200L
    // Songs are inserted one at a time, so the MAX and COUNT queries inside the loop see the rows
    // added by earlier iterations.
    for (song in songs) {
        val genre = song.genre
        val album = song.album
        val albumArtist = song.albumArtist
        val encoding = song.encoding
        val artist = song.artist
        val pid = song.pid
        val genreId = findOrCreateGenre(library, genre)
        // The artist link uses the album artist when one is set, while the track artist always
        // uses the song's own artist.
        val artistPid = findOrCreateArtist(library, if (albumArtist.isBlank()) artist else albumArtist)
        val trackArtistPid = findOrCreateTrackArtist(library, artist)
        val albumPid = findOrCreateAlbum(library, album, artistPid)
        // The template is the first ordinary song row in physical order, read before this song is
        // inserted; on a library with no such row it is null.
        val templatePid = library.query("SELECT pid FROM item WHERE media_kind = 1 ORDER BY physical_order LIMIT 1")
            .firstOrNull()?.get("pid")
        val artworkId = song.artworkCacheId
        val title = song.title
        // The next physical order is one past the current maximum; on an empty item table MAX
        // gives NULL, so the first song gets -1 + 1 = 0.
        val physicalOrder = (queryLong(library, "SELECT MAX(physical_order) FROM item") ?: -1L) + 1L
        val item = linkedMapOf<String, Any?>(
            "pid" to pid,
            "media_kind" to if (song.isVideo) 2 else 1,
            "is_song" to if (!song.isVideo) 1 else 0,
            "is_music_video" to 0,
            "is_movie" to if (song.isVideo) 1 else 0,
            "is_podcast" to 0,
            "is_audio_book" to 0,
            "remember_bookmark" to if (song.isVideo) 1 else 0,
            "exclude_from_shuffle" to if (song.isVideo) 1 else 0,
            "date_modified" to now,
            "year" to song.year,
            "is_compilation" to 0,
            "artwork_status" to if (artworkId > 0L) 1 else 2,
            "artwork_cache_id" to artworkId,
            "start_time_ms" to 0.0,
            "stop_time_ms" to 0.0,
            "total_time_ms" to song.durationMs.toDouble(),
            "track_number" to song.trackNumber,
            "track_count" to 0,
            "disc_number" to 0,
            "disc_count" to 0,
            "genre_id" to genreId,
            "album_pid" to albumPid,
            "artist_pid" to artistPid,
            "composer_pid" to 1,
            "track_artist_pid" to trackArtistPid,
            "title" to title,
            "artist" to artist,
            "album" to album,
            "album_artist" to albumArtist,
            "composer" to "",
            "sort_title" to stripLeadingArticle(title),
            "sort_artist" to stripLeadingArticle(artist),
            "sort_album" to stripLeadingArticle(album),
            "sort_album_artist" to stripLeadingArticle(albumArtist),
            "sort_composer" to "",
            "has_lyrics" to 0,
            "date_released" to 0,
            "chosen_by_auto_fill" to 0,
            "part_of_gapless_album" to 0,
            "physical_order" to physicalOrder,
        )
        // Blank strings become NULL, so composer "" and sort_composer "" are stored as NULL, as is
        // any blank title, album or sort name.
        for (key in item.keys.toList()) {
            val value = item[key] as? String
            if (value != null && value.isBlank()) {
                item[key] = null
            }
        }
        if (templatePid != null) {
            // Copy an existing song row so that columns not set here keep that row's values
            val columns = library.query("PRAGMA table_info(item)").map { it["name"] as String }
            val provided = columns.filter { item.containsKey(it) }
            // With columns (pid, title, rating) and item holding pid and title, this builds
            // "INSERT INTO item (pid, title, rating) SELECT ?, ?, rating FROM item WHERE pid = ?";
            // provided follows column order, so the arguments line up with the placeholders.
            val sql = "INSERT INTO item (" + columns.joinToString(", ") + ") SELECT " +
                columns.joinToString(", ") { if (item.containsKey(it)) "?" else it } +
                " FROM item WHERE pid = ?"
            val args = (provided.map { item[it] } + templatePid).toTypedArray()
            library.execSql(sql, *args)
        } else {
            insertRow(library, "item", item)
        }
        // Only the first song of a named album becomes its artwork item; later songs leave a
        // non-zero value in place, and unknown albums are never given one.
        library.execSql(
            "UPDATE album SET artwork_item_pid = ? WHERE pid = ? AND (artwork_item_pid IS NULL OR artwork_item_pid = 0) AND is_unknown = 0",
            pid, albumPid,
        )
        // The new entry goes at the end of the main playlist, after the current number of entries;
        // renumberContainerItems later closes any gaps.
        val position = (library.query(
            "SELECT COUNT(*) AS n FROM item_to_container WHERE container_pid = ?", mainPlaylist,
        ).first()["n"] as Number).toLong()
        library.execSql(
            "INSERT INTO item_to_container (item_pid, container_pid, physical_order) VALUES (?, ?, ?)",
            pid, mainPlaylist, position,
        )
        // Any old format row for this pid is deleted first, so re-adding a pid leaves one
        // avformat_info row.
        library.execSql("DELETE FROM avformat_info WHERE item_pid = ?", pid)
        val audioFormat = if (!song.isVideo) kindFormatCodes[encoding] ?: 0 else 0
        insertRow(
            library, "avformat_info", linkedMapOf<String, Any?>(
                "item_pid" to pid,
                "sub_id" to 0,
                "audio_format" to audioFormat,
                "bit_rate" to song.bitRate,
                "channels" to 0,
                "sample_rate" to song.sampleRate.toDouble(),
                "duration" to 0,
                "gapless_heuristic_info" to 0,
                "gapless_encoding_delay" to 0,
                "gapless_encoding_drain" to 0,
                "gapless_last_frame_resynch" to 0,
                "analysis_inhibit_flags" to 0,
                "audio_fingerprint" to 0,
                "volume_normalization_energy" to 0,
            )
        )
        // Only videos get a video_info row, again replacing any earlier row for the pid.
        if (song.isVideo) {
            library.execSql("DELETE FROM video_info WHERE item_pid = ?", pid)
            insertRow(
                library, "video_info", linkedMapOf<String, Any?>(
                    "item_pid" to pid,
                    "has_alternate_audio" to 0L,
                    "has_subtitles" to 0L,
                    "characteristics_valid" to 0L,
                    "has_closed_captions" to 0L,
                    "is_self_contained" to 0L,
                    "is_compressed" to 0L,
                    "is_anamorphic" to 0L,
                    "season_number" to 0L,
                    "audio_language" to 0L,
                    "audio_track_index" to 0L,
                    "audio_track_id" to 0L,
                    "subtitle_language" to 0L,
                    "subtitle_track_index" to 0L,
                    "subtitle_track_id" to 0L,
                    "episode_id" to null,
                    "episode_sort_id" to 0L,
                )
            )
        }
        // Videos use the "video" key whatever their encoding; an unknown encoding falls back to
        // the "MP3 " prefix.
        val kindKey = if (song.isVideo) "video" else encoding
        val prefix = kindPrefixes[kindKey] ?: "MP3 "
        val extension = fourCharCode(prefix)
        val lossless = Pattern.compile("(?i)lossless|alac")
        // Reuse a kind already used for this extension, else derive one from the existing kind names or the defaults
        val kindId: Long = run {
            // First choice: a kind already used by a location with the same extension code.
            for (row in locations.query(
                "SELECT DISTINCT kind_id FROM location WHERE extension = ? AND kind_id IS NOT NULL", extension,
            )) {
                val candidate = (row["kind_id"] as? Number)?.toLong() ?: continue
                val kind = library.query("SELECT kind FROM location_kind_map WHERE id = ?", candidate)
                    .firstOrNull()?.get("kind")?.toString() ?: ""
                if (kind.isNotEmpty()) {
                    val purchased = Pattern.compile("(?i)achet|purchas|gekocht|acquist|comprad|gekauft")
                    // It is accepted only if its name does not match the purchase pattern and
                    // whether it matches the lossless pattern agrees with whether the song is
                    // alac, so AAC and Apple Lossless files sharing "M4A " keep separate kinds.
                    if (!purchased.matcher(kind).find() && lossless.matcher(kind).find() == (kindKey == "alac")) {
                        return@run candidate
                    }
                }
            }
            // Second choice for audio: adapt the name of an existing kind for the other codec, so
            // a library holding "AAC audio file" gives an mp3 the name "MPEG audio file" in the
            // same style.
            if (kindKey != "video") {
                val wanted = if (kindKey == "mp3") "MPEG" else "AAC"
                val other = if (kindKey == "mp3") "AAC" else "MPEG"
                val kinds = library.query("SELECT kind FROM location_kind_map").map { it["kind"]?.toString() ?: "" }
                val sibling = kinds.firstOrNull { kind ->
                    kind.contains(other) &&
                        !Pattern.compile("(?i)achet|purchas|gekocht|acquist|comprad|gekauft|protect|prot[\u00e9e]g|vid[e\u00e9]o")
                            .matcher(kind).find()
                }
                // alac never adapts a sibling name and always uses its fixed description; any
                // encoding without a description falls back to "MPEG audio file".
                val description = sibling?.replace(other, wanted)?.takeIf { kindKey != "alac" }
                    ?: kindDescriptions[kindKey] ?: "MPEG audio file"
                val found = queryLong(library, "SELECT id FROM location_kind_map WHERE kind = ? LIMIT 1", description)
                if (found != null) {
                    return@run found
                }
                // A new kind id is one past the current maximum, or 1 on an empty table.
                val newId = (queryLong(library, "SELECT MAX(id) FROM location_kind_map") ?: 0L) + 1L
                library.execSql("INSERT INTO location_kind_map (id, kind) VALUES (?, ?)", newId, description)
                return@run newId
            }
            val found = queryLong(
                library, "SELECT id FROM location_kind_map WHERE kind = ? LIMIT 1", kindDescriptions.getValue("video"),
            )
            if (found != null) {
                return@run found
            }
            val newId = (queryLong(library, "SELECT MAX(id) FROM location_kind_map") ?: 0L) + 1L
            library.execSql(
                "INSERT INTO location_kind_map (id, kind) VALUES (?, ?)", newId, kindDescriptions.getValue("video"),
            )
            newId
        }
        // "/iPod_Control/Music/F00/ABCD.mp3" is stored as "F00/ABCD.mp3"; a path without that
        // prefix only loses its leading slash.
        val relativePath = song.path.removePrefix("/").removePrefix("iPod_Control/Music/")
        // 1179208773 is "FILE" as a four-char code
        locations.execSql(
            "INSERT OR REPLACE INTO location (item_pid, sub_id, base_location_id, location_type, location, extension, kind_id, date_created, file_size) VALUES (?, 0, 1, ?, ?, ?, ?, ?, ?)",
            pid, 1179208773L, relativePath, extension, kindId, now, song.fileSize,
        )
        // Play and skip statistics start at zero for each added pid, replacing any earlier row.
        dynamic.execSql("DELETE FROM item_stats WHERE item_pid = ?", pid)
        insertRow(
            dynamic, "item_stats", linkedMapOf<String, Any?>(
                "item_pid" to pid,
                "has_been_played" to 0,
                "date_played" to 0,
                "play_count_user" to 0,
                "play_count_recent" to 0,
                "date_skipped" to 0,
                "skip_count_user" to 0,
                "skip_count_recent" to 0,
                "bookmark_time_ms" to 0.0,
                "bookmark_time_ms_common" to 0.0,
                "user_rating" to 0,
                "user_rating_common" to 0,
                "rental_expired" to 0,
                "play_count_user_original" to 0,
                "skip_count_user_original" to 0,
                "genius_id" to 0,
            )
        )
    }
    // Replacing playlists deletes every ordinary container except the main playlist, together with
    // its entries and UI row, before the new playlists are written.
    if (replacePlaylists) {
        for (row in library.query(
            "SELECT pid FROM container WHERE distinguished_kind = 0 AND pid <> ?", mainPlaylist,
        )) {
            library.execSql("DELETE FROM item_to_container WHERE container_pid = ?", row["pid"])
            library.execSql("DELETE FROM container WHERE pid = ?", row["pid"])
            dynamic.execSql("DELETE FROM container_ui WHERE container_pid = ?", row["pid"])
        }
    }
    // A retag whose pid has no item row is skipped without error.
    for (retag in retags) {
        val row = library.query(
            "SELECT title, artist, album, album_artist, artist_pid, track_artist_pid, album_pid, genre_id FROM item WHERE pid = ?",
            retag.pid,
        ).firstOrNull() ?: continue
        (row["artist_pid"] as? Number)?.let { touchedArtists.add(it.toLong()) }
        (row["track_artist_pid"] as? Number)?.let { touchedTrackArtists.add(it.toLong()) }
        (row["album_pid"] as? Number)?.let { touchedAlbums.add(it.toLong()) }
        (row["genre_id"] as? Number)?.let { touchedGenres.add(it.toLong()) }
        // A null field keeps the stored value, and a blank title also keeps it. An empty artist,
        // album or album artist is kept as empty and stored as NULL, which clears the field.
        val title = retag.title?.takeUnless { it.isBlank() } ?: columnText("title", row)
        val artist = retag.artist ?: columnText("artist", row)
        val album = retag.album ?: columnText("album", row)
        val albumArtist = retag.albumArtist ?: columnText("album_artist", row)
        val primaryArtist = if (albumArtist.isBlank()) artist else albumArtist
        val sortArtist = stripLeadingArticle(artist)
        val sortAlbum = stripLeadingArticle(album)
        val sortAlbumArtist = stripLeadingArticle(albumArtist)
        val update = linkedMapOf<String, Any?>(
            "title" to title,
            "sort_title" to stripLeadingArticle(title),
            "artist" to if (artist.isBlank()) null else artist,
            "sort_artist" to if (sortArtist.isBlank()) null else sortArtist,
            "album" to if (album.isBlank()) null else album,
            "sort_album" to if (sortAlbum.isBlank()) null else sortAlbum,
            "album_artist" to if (albumArtist.isBlank()) null else albumArtist,
            "sort_album_artist" to if (sortAlbumArtist.isBlank()) null else sortAlbumArtist,
            "artist_pid" to findOrCreateArtist(library, primaryArtist),
            "track_artist_pid" to findOrCreateTrackArtist(library, artist),
            "album_pid" to findOrCreateAlbum(library, album, findOrCreateArtist(library, primaryArtist)),
            "date_modified" to System.currentTimeMillis() / 1000 - 978307200L,
        )
        // Genre, year, track number and disc number are only written when the retag supplies them.
        retag.genre?.let { update["genre_id"] = findOrCreateGenre(library, it) }
        retag.year?.let { update["year"] = it }
        retag.trackNumber?.let { update["track_number"] = it }
        retag.discNumber?.let { update["disc_number"] = it }
        val sql = "UPDATE item SET " + update.keys.joinToString(", ") { "$it = ?" } + " WHERE pid = ?"
        val args = (update.values.toList() + retag.pid).toTypedArray()
        library.execSql(sql, *args)
    }
    // Mode "visible" clears every sort name to NULL, and any other non-null mode stores
    // article-stripped names. A null mode leaves sort names as they are.
    if (sortMode != null) {
        val visible = sortMode == "visible"
        for (row in library.query("SELECT pid, title, artist, album, album_artist FROM item")) {
            library.execSql(
                "UPDATE item SET sort_title = ?, sort_artist = ?, sort_album = ?, sort_album_artist = ? WHERE pid = ?",
                sortNameFor(row["title"], visible),
                sortNameFor(row["artist"], visible),
                sortNameFor(row["album"], visible),
                sortNameFor(row["album_artist"], visible),
                row["pid"],
            )
        }
        for (table in listOf("artist", "track_artist", "album")) {
            for (row in library.query("SELECT pid, name FROM $table")) {
                library.execSql(
                    "UPDATE $table SET sort_name = ? WHERE pid = ?",
                    sortNameFor(row["name"], visible), row["pid"],
                )
            }
        }
    }
    // The main playlist is renumbered and then items get a dense physical order from 0, with pid
    // breaking ties.
    renumberContainerItems(library, mainPlaylist)
    library.query("SELECT pid FROM item ORDER BY physical_order, pid").forEachIndexed { index, row ->
        library.execSql("UPDATE item SET physical_order = ? WHERE pid = ?", index, row["pid"])
    }
    // Playlist pids equal to the main playlist are ignored, so its contents are never rewritten
    // from this list.
    for (playlist in playlists) {
        val containerPid = playlist.pid
        val name = playlist.name
        // An existing playlist keeps its row but is renamed and emptied before its items are added
        // again, so the list fully replaces its contents.
        if (containerPid != mainPlaylist) {
            if (library.query("SELECT pid FROM container WHERE pid = ?", containerPid).isNotEmpty()) {
                library.execSql(
                    "UPDATE container SET name = ?, date_modified = ? WHERE pid = ?", name, now, containerPid,
                )
                library.execSql("DELETE FROM item_to_container WHERE container_pid = ?", containerPid)
            } else {
                insertRow(
                    library, "container", linkedMapOf<String, Any?>(
                        "pid" to containerPid,
                        "distinguished_kind" to 0,
                        "date_created" to now,
                        "date_modified" to now,
                        "name" to name,
                        "name_order" to 100,
                        "parent_pid" to 0,
                        "media_kinds" to 1,
                        "workout_template_id" to 0,
                        "is_hidden" to 0,
                        "smart_is_folder" to 0,
                    )
                )
            }
            // Items are stored in list order with physical order 0, 1, 2 and so on; duplicates in
            // itemPids give duplicate entries.
            playlist.itemPids.forEachIndexed { index, itemPid ->
                library.execSql(
                    "INSERT INTO item_to_container (item_pid, container_pid, physical_order) VALUES (?, ?, ?)",
                    itemPid, containerPid, index,
                )
            }
            // A UI row is only added when the playlist has none, so existing settings survive a
            // rename.
            if (dynamic.query(
                    "SELECT container_pid FROM container_ui WHERE container_pid = ?", containerPid,
                ).isEmpty()
            ) {
                insertRow(
                    dynamic, "container_ui", linkedMapOf<String, Any?>(
                        "container_pid" to containerPid,
                        "play_order" to 1L,
                        "is_reversed" to 0L,
                        "album_field_order" to 1L,
                        "repeat_mode" to 0L,
                        "shuffle_items" to 0L,
                        "has_been_shuffled" to 0L,
                    )
                )
            }
        }
    }
    // After removals, other playlists can have gaps where deleted items were, so each one is
    // renumbered.
    if (removedPids.isNotEmpty()) {
        for (row in library.query(
            "SELECT DISTINCT container_pid FROM item_to_container WHERE container_pid <> ?", mainPlaylist,
        )) {
            renumberContainerItems(library, (row["container_pid"] as Number).toLong())
        }
    }
    // The main playlist is ranked 100 and the others follow at 200, 300 and so on, in the order
    // given by RowComparator(21).
    if (playlists.isNotEmpty()) {
        library.execSql("UPDATE container SET name_order = 100 WHERE pid = ?", mainPlaylist)
        library.query("SELECT pid, name FROM container WHERE pid <> ?", mainPlaylist)
            .sortedWith(RowComparator(21))
            .forEachIndexed { index, row ->
                library.execSql("UPDATE container SET name_order = ? WHERE pid = ?", (index + 2) * 100L, row["pid"])
            }
    }
    // After removals, kind names no longer used by any location are dropped.
    if (removedPids.isNotEmpty()) {
        val usedKinds = ArrayList<Long>()
        for (row in locations.query("SELECT DISTINCT kind_id FROM location WHERE kind_id IS NOT NULL")) {
            val kindId = (row["kind_id"] as? Number)?.toLong()
            if (kindId != null) {
                usedKinds.add(kindId)
            }
        }
        // With no kinds in use the list is NULL, and NOT IN (NULL) matches no row, so nothing is
        // deleted.
        library.execSql("DELETE FROM location_kind_map WHERE id NOT IN (" + inList(usedKinds.toSet()) + ")")
    }
    // Counts must be refreshed before the orders are set, because refreshCounts deletes emptied
    // rows that updateSortOrders would otherwise rank.
    refreshCounts(library, locations, touched)
    updateSortOrders(library)
}

/**
 * A blank name reuses the unknown artist whose name sorts last. Otherwise the name is matched
 * without case, and a new artist gets a random pid.
 */
fun findOrCreateArtist(library: SqlCache, name: String): Long {
    val unknown = if (name.isBlank()) {
        queryLong(library, "SELECT pid FROM artist WHERE is_unknown = 1 ORDER BY name DESC LIMIT 1")
    } else {
        null
    }
    if (unknown != null) {
        return unknown
    }
    val existing = queryLong(library, "SELECT pid FROM artist WHERE name = ? COLLATE NOCASE LIMIT 1", name)
    if (existing != null) {
        return existing
    }
    val pid = newPersistentId()
    insertRow(
        library, "artist", linkedMapOf<String, Any?>(
            "pid" to pid,
            "kind" to 2,
            "artwork_status" to 0,
            "artwork_album_pid" to 0,
            "name" to name,
            "name_order" to 100,
            "sort_name" to stripLeadingArticle(name),
            "is_unknown" to if (name.isBlank()) 1 else 0,
            "has_songs" to 1,
            "has_music_videos" to 0,
            "has_non_compilation_tracks" to 1,
            "album_count" to 0,
        )
    )
    return pid
}

/** Packs the characters' low bytes big-endian into a number, as the extension column stores them. */
fun fourCharCode(prefix: String): Long {
    // Each character adds one byte, so "MP3 " gives 0x4D503320 = 1297101600; characters above 0xff
    // keep only their low byte.
    var code: Long = 0
    for (index in 0 until prefix.length) {
        val byte = prefix[index].code.toLong() and 0xff
        code = (code shl 8) or byte
    }
    return code
}

/**
 * A blank genre maps to the single unknown genre, which is created as "Unknown Genre" the first
 * time it is needed.
 */
fun findOrCreateGenre(library: SqlCache, genre: String): Long {
    if (genre.isBlank()) {
        val unknown = queryLong(library, "SELECT id FROM genre_map WHERE is_unknown = 1 LIMIT 1")
        if (unknown != null) {
            return unknown
        }
        return createGenre(library, "Unknown Genre", true)
    }
    val existing = queryLong(library, "SELECT id FROM genre_map WHERE genre = ? COLLATE NOCASE LIMIT 1", genre)
    if (existing != null) {
        return existing
    }
    return createGenre(library, genre, false)
}

/**
 * Returns the same shared list as itdbFileNames.
 */
fun getItdbFileNames(): List<String> {
    return itdbFileNames
}

/**
 * True when the table's schema lists the column, which lets callers update columns that only some
 * library versions have.
 */
fun hasColumn(conn: SqlCache, table: String, column: String): Boolean =
    conn.query("PRAGMA table_info($table)").any { it["name"] == column }

/** Inserts only the values whose columns exist in this library's version of the table. */
fun insertRow(conn: SqlCache, table: String, values: LinkedHashMap<String, Any?>) {
    // Column names come from the live schema, so keys the table lacks are dropped quietly and the
    // order of the rest is kept.
    val existing = conn.query("PRAGMA table_info($table)").map { it["name"] as String }.toSet()
    val kept = LinkedHashMap<String, Any?>()
    for ((key, value) in values) {
        if (key in existing) {
            kept[key] = value
        }
    }
    val sql = "INSERT INTO $table (" + kept.keys.joinToString(", ") + ") VALUES (" +
        kept.keys.joinToString(", ") { "?" } + ")"
    val args = kept.values.toTypedArray()
    conn.execSql(sql, *args)
}

/**
 * A new id is one past the current maximum, or 1 on an empty table. The genre_order written here
 * is a placeholder until updateSortOrders ranks the known genres.
 */
fun createGenre(conn: SqlCache, name: String, unknown: Boolean): Long {
    val nextId = (queryLong(conn, "SELECT MAX(id) FROM genre_map") ?: 0L) + 1L
    insertRow(
        conn, "genre_map", linkedMapOf<String, Any?>(
            "id" to nextId,
            "genre" to name,
            "genre_order" to if (unknown) 4294967295L else 100L,
            "is_unknown" to if (unknown) 1 else 0,
            "has_music" to 1,
            "artist_count_calc" to 0,
            "album_count_calc" to 0,
            "compilation_count_calc" to 0,
            "album_artist_count_calc" to 0,
        )
    )
    return nextId
}

/**
 * A random 64-bit pid; 0 and Long.MIN_VALUE are never returned and are replaced by 1.
 */
fun newPersistentId(): Long {
    val pid = SecureRandom().nextLong()
    if (pid != 0L && pid != Long.MIN_VALUE) {
        return pid
    }
    return 1L
}

/**
 * Returns the first value of the first row as a Long, or null when there is no row or the value is
 * not a number, as with MAX over an empty table.
 */
fun queryLong(connection: SqlCache, sql: String, vararg args: Any?): Long? {
    val row = connection.query(sql, *args).firstOrNull()
    return (row?.values?.firstOrNull() as? Number)?.toLong()
}

/** Compresses everything after the mhbd header and marks the header as holding a compressed body. */
@Throws(NoSuchAlgorithmException::class)
fun packDatabase(raw: ByteArray, idDatabase: ByteArray?): ByteArray {
    // The header size is read little-endian from bytes 4 to 7. A magic other than "mhbd", a size
    // below 172 or a header with no body behind it is rejected.
    val headerSize = (raw[4].toInt() and 0xff) or ((raw[5].toInt() and 0xff) shl 8) or
        ((raw[6].toInt() and 0xff) shl 16) or ((raw[7].toInt() and 0xff) shl 24)
    if (String(raw, 0, 4, Charsets.US_ASCII) != "mhbd" || headerSize < 172 || headerSize >= raw.size) {
        throw IllegalArgumentException("Not an iTunes database")
    }
    // The body is deflated at level 9 and drained 64 KiB at a time until the deflater reports it
    // has finished.
    val deflater = Deflater(9)
    deflater.setInput(raw, headerSize, raw.size - headerSize)
    deflater.finish()
    val body = ByteArrayOutputStream()
    val buffer = ByteArray(65536)
    while (!deflater.finished()) {
        body.write(buffer, 0, deflater.deflate(buffer))
    }
    deflater.end()
    // The header is copied unchanged and the compressed body follows it, so header offsets stay
    // valid.
    val packed = raw.copyOf(headerSize) + body.toByteArray()
    val length = packed.size
    // The total packed length is written little-endian into bytes 8 to 11.
    for (byteIndex in 0 until 4) {
        packed[8 + byteIndex] = (length ushr (byteIndex * 8)).toByte()
    }
    // The value 2 is written little-endian into bytes 12 to 15.
    for (byteIndex in 0 until 4) {
        packed[12 + byteIndex] = (2 ushr (byteIndex * 8)).toByte()
    }
    // The size check above guarantees that bytes 168 and 169 fall inside the copied header.
    packed[168] = 1
    packed[169] = 0
    // Any2Keys.verify runs on the packed bytes only when an id database is given.
    if (idDatabase != null) {
        Any2Keys.verify(packed, idDatabase, null)
    }
    return packed
}

/**
 * Returns a map from file name to bytes for all four names, built from the edited databases.
 */
@Throws(IOException::class)
fun writeLibraryFiles(
    dest: File,
    sourceFetch: (String) -> ByteArray?,
    songs: ArrayList<Song3>,
    removedPids: ArrayList<Long>,
    playlists: ArrayList<PlaylistRow>,
    retags: ArrayList<RetagRow>,
    sortMode: String?,
    replacePlaylists: Boolean,
    signCache: SignedCacheWriter,
): Map<String, Any?> {
    // The destination is wiped first, so files from an earlier run cannot be mixed in.
    dest.deleteRecursively()
    dest.mkdirs()
    val names = itdbFileNames
    // A source file that cannot be fetched ends the whole write with an IOException.
    for (name in names.take(3)) {
        val target = File(dest, name)
        val data = sourceFetch(name) ?: throw IOException("Missing $name")
        target.writeBytes(data)
    }
    // The caches line up with the first three names, so index 0 is Library, 1 is Locations and 2
    // is Dynamic.
    val caches = names.take(3).map { SqlCache(File(dest, it)) }
    val library = caches[0]
    val locations = caches[1]
    val dynamic = caches[2]
    // finally closes all three databases even if writeDatabase throws, and the exception is still
    // passed on.
    try {
        writeDatabase(
            library,
            locations,
            dynamic,
            songs,
            removedPids,
            playlists,
            retags,
            sortMode,
            replacePlaylists,
        )
    } finally {
        library.close()
        locations.close()
        dynamic.close()
    }
    // SQLite must have finished with the databases
    for (name in dest.list().orEmpty()) {
        if (name.endsWith("-journal") || name.endsWith("-wal") || name.endsWith("-shm")) {
            throw IOException("SQLite left $name: the library was not closed cleanly")
        }
    }
    // Only the three database files are read back; the signed cache comes from signCache applied
    // to the Locations bytes.
    val files = names.take(3).associateWith { File(dest, it).readBytes() }
    val signed = signCache(files.getValue("Locations.itdb"))
    return files + ("Locations.itdb.cbk" to signed)
}

/**
 * Recomputes derived counts and sizes, and deletes touched rows that no item references any more.
 */
fun refreshCounts(library: SqlCache, locations: SqlCache, touched: PidSets) {
    val hasItemCount = hasColumn(library, "album", "item_count")
    // item_count is only set where the album table has that column; has_songs is always
    // recomputed.
    library.execSql(
        "UPDATE album SET " +
            (if (hasItemCount) "item_count = (SELECT COUNT(*) FROM item WHERE item.album_pid = album.pid), " else "") +
            "has_songs = (SELECT COUNT(*) > 0 FROM item WHERE item.album_pid = album.pid AND item.is_song = 1)"
    )
    // Albums go first, because artists are only deleted once no album references them. Empty
    // touched sets give "IN (NULL)", which matches nothing.
    library.execSql(
        "DELETE FROM album WHERE pid IN (" + inList(touched.albums) +
            ") AND is_unknown = 0 AND has_songs = 0 AND name <> '' AND pid NOT IN (SELECT album_pid FROM item WHERE album_pid IS NOT NULL)"
    )
    // An artist survives while any item or album still points at it, and unknown artists are never
    // deleted.
    library.execSql(
        "DELETE FROM artist WHERE pid IN (" + inList(touched.artists) +
            ") AND is_unknown = 0 AND pid NOT IN (SELECT artist_pid FROM item WHERE artist_pid IS NOT NULL) AND pid NOT IN (SELECT artist_pid FROM album WHERE artist_pid IS NOT NULL)"
    )
    library.execSql(
        "DELETE FROM track_artist WHERE pid IN (" + inList(touched.trackArtists) +
            ") AND pid NOT IN (SELECT track_artist_pid FROM item WHERE track_artist_pid IS NOT NULL)"
    )
    library.execSql(
        "DELETE FROM genre_map WHERE id IN (" + inList(touched.genres) +
            ") AND is_unknown = 0 AND id NOT IN (SELECT genre_id FROM item WHERE genre_id IS NOT NULL)"
    )
    // Distinct album counts per artist and per track artist are updated only where the column
    // exists.
    if (hasColumn(library, "artist", "album_count")) {
        library.execSql("UPDATE artist SET album_count = (SELECT COUNT(DISTINCT album_pid) FROM item WHERE item.artist_pid = artist.pid)")
    }
    if (hasColumn(library, "track_artist", "album_count")) {
        library.execSql("UPDATE track_artist SET album_count = (SELECT COUNT(DISTINCT album_pid) FROM item WHERE item.track_artist_pid = track_artist.pid)")
    }
    // Genre artist counts include only media_kind 1 items and skip unknown artists.
    library.execSql(
        "UPDATE genre_map SET artist_count_calc = (SELECT COUNT(DISTINCT i.artist_pid) FROM item i JOIN artist a ON a.pid = i.artist_pid WHERE i.genre_id = genre_map.id AND i.media_kind = 1 AND a.is_unknown = 0), album_count_calc = (SELECT COUNT(DISTINCT album_pid) FROM item WHERE item.genre_id = genre_map.id AND item.media_kind = 1)" +
            if (hasColumn(library, "genre_map", "album_artist_count_calc")) {
                ", album_artist_count_calc = (SELECT COUNT(DISTINCT i.artist_pid) FROM item i JOIN artist a ON a.pid = i.artist_pid WHERE i.genre_id = genre_map.id AND i.media_kind = 1 AND a.is_unknown = 0)"
            } else {
                ""
            }
    )
    // File sizes come from the locations database and are keyed by item pid; a missing size counts
    // as 0.
    val sizes = locations.query("SELECT item_pid, file_size FROM location").associate { row ->
        (row["item_pid"] as Number).toLong() to ((row["file_size"] as? Number)?.toLong() ?: 0L)
    }
    var audioSize = 0L
    // Items whose media_kind shares no bit with 9314 are summed into the audio size.
    for (row in library.query("SELECT pid FROM item WHERE (media_kind & 9314) = 0")) {
        audioSize += sizes[(row["pid"] as Number).toLong()] ?: 0L
    }
    library.execSql("UPDATE track_size_calc SET size = ? WHERE kind = 'audio'", audioSize)
    // The other items are split by bit 0x20 into the video and music_video totals.
    val visualRows = library.query("SELECT pid, media_kind FROM item WHERE (media_kind & 9314) <> 0")
    val videoSize = visualRows
        .filter { ((it["media_kind"] as Number).toInt() and 0x20) == 0 }
        .sumOf { sizes[(it["pid"] as Number).toLong()] ?: 0L }
    library.execSql("UPDATE track_size_calc SET size = ? WHERE kind = 'video'", videoSize)
    val musicVideoSize = visualRows
        .filter { ((it["media_kind"] as Number).toInt() and 0x20) != 0 }
        .sumOf { sizes[(it["pid"] as Number).toLong()] ?: 0L }
    library.execSql("UPDATE track_size_calc SET size = ? WHERE kind = 'music_video'", musicVideoSize)
}

/**
 * Renumbers one container's entries 0, 1, 2 in their current order, with rowid breaking ties, so
 * orders 0, 2, 5 become 0, 1, 2.
 */
fun renumberContainerItems(library: SqlCache, containerPid: Long) {
    library.query(
        "SELECT rowid AS rid FROM item_to_container WHERE container_pid = ? ORDER BY physical_order, rowid",
        containerPid,
    ).forEachIndexed { index, row ->
        library.execSql("UPDATE item_to_container SET physical_order = ? WHERE rowid = ?", index, row["rid"])
    }
}

/**
 * Ranks items, genres, artists, track artists and albums by their folded sort keys and writes the
 * ranks back.
 */
fun updateSortOrders(library: SqlCache) {
    val items = library.query(
        "SELECT pid, title, sort_title, artist, sort_artist, album, sort_album, album_artist, sort_album_artist, genre_id FROM item"
    )
    // Each map ranks the distinct non-empty keys in steps of 100, so three distinct titles get
    // 100, 200 and 300.
    val titleOrders = orderMap(items.mapTo(ArrayList(items.size)) { preferredKey("sort_title", "title", it) })
    val artistOrders = orderMap(items.mapTo(ArrayList(items.size)) { preferredKey("sort_artist", "artist", it) })
    val albumOrders = orderMap(items.mapTo(ArrayList(items.size)) { preferredKey("sort_album", "album", it) })
    // An item without an album artist is ranked by its artist instead.
    val albumArtistOrders = orderMap(items.mapTo(ArrayList(items.size)) { row ->
        preferredKey("sort_album_artist", "album_artist", row).ifEmpty { preferredKey("sort_artist", "artist", row) }
    })
    // Only known genres are ranked; unknown ones get 4294967295.
    val genres = library.query("SELECT id, genre, is_unknown FROM genre_map")
    val knownGenres = genres.filter { (it["is_unknown"] as Number).toInt() == 0 }
    val genreOrders = orderMap(knownGenres.mapTo(ArrayList(knownGenres.size)) { sortKey(it["genre"]) })
    val genreOrderById = genres.associate { row ->
        (row["id"] as Number).toLong() to (genreOrders[sortKey(row["genre"])] ?: 4294967295L)
    }
    // genre_map stores the rank divided by 100 while items store the full rank, so a genre ranked
    // 300 gets 3 in genre_map and 300 in its items.
    val genreOrderColumn = genreOrderById.mapValues { (_, order) ->
        if (order != 4294967295L) order / 100 else order
    }
    // A key without a rank, such as an empty title, is placed after all ranked keys: with three
    // ranked keys it gets (3 + 1) * 100 = 400.
    val orderOf = { orders: Map<String, Long>, key: String -> orders[key] ?: (orders.size + 1) * 100L }
    for (row in items) {
        val titleOrder = orderOf(titleOrders, preferredKey("sort_title", "title", row))
        val artistOrder = orderOf(artistOrders, preferredKey("sort_artist", "artist", row))
        val albumOrder = orderOf(albumOrders, preferredKey("sort_album", "album", row))
        val albumArtistKey = preferredKey("sort_album_artist", "album_artist", row)
            .ifEmpty { preferredKey("sort_artist", "artist", row) }
        val albumArtistOrder = orderOf(albumArtistOrders, albumArtistKey)
        // Items whose genre is unknown or missing get the after-last genre order.
        val genre = genres.firstOrNull { candidate ->
            val genreId = row["genre_id"] as? Number
            genreId != null &&
                (candidate["id"] as Number).toLong() == genreId.toLong() &&
                (candidate["is_unknown"] as Number).toInt() == 0
        }
        val genreOrder = if (genre != null) {
            genreOrderById[(genre["id"] as Number).toLong()] ?: (genreOrders.size + 1) * 100L
        } else {
            (genreOrders.size + 1) * 100L
        }
        library.execSql(
            "UPDATE item SET title_order = ?, artist_order = ?, album_order = ?, album_artist_order = ?, genre_order = ? WHERE pid = ?",
            titleOrder, artistOrder, albumOrder, albumArtistOrder, genreOrder, row["pid"],
        )
    }
    // Each genre row is given its value from genreOrderColumn, so unknown genres keep 4294967295.
    for (row in genres) {
        library.execSql(
            "UPDATE genre_map SET genre_order = ? WHERE id = ?",
            genreOrderColumn[(row["id"] as Number).toLong()], row["id"],
        )
    }
    // Artists, track artists and albums are ranked the same way; unknown rows get 4294967295 and
    // the others get their name's rank.
    val artists = library.query("SELECT pid, name, sort_name, is_unknown FROM artist")
    val knownArtists = artists.filter { (it["is_unknown"] as Number).toInt() == 0 }
    val artistNameOrders = orderMap(knownArtists.mapTo(ArrayList(knownArtists.size)) { preferredKey("sort_name", "name", it) })
    for (row in artists) {
        val order = if ((row["is_unknown"] as Number).toInt() == 1) {
            4294967295L
        } else {
            artistNameOrders[preferredKey("sort_name", "name", row)] ?: (artistNameOrders.size + 1) * 100L
        }
        library.execSql("UPDATE artist SET name_order = ? WHERE pid = ?", order, row["pid"])
    }
    val trackArtists = library.query("SELECT pid, name, sort_name, is_unknown FROM track_artist")
    val knownTrackArtists = trackArtists.filter { (it["is_unknown"] as Number).toInt() == 0 }
    val trackArtistNameOrders = orderMap(knownTrackArtists.mapTo(ArrayList(knownTrackArtists.size)) { preferredKey("sort_name", "name", it) })
    for (row in trackArtists) {
        val order = if ((row["is_unknown"] as Number).toInt() == 1) {
            4294967295L
        } else {
            trackArtistNameOrders[preferredKey("sort_name", "name", row)] ?: (trackArtistNameOrders.size + 1) * 100L
        }
        library.execSql("UPDATE track_artist SET name_order = ? WHERE pid = ?", order, row["pid"])
    }
    val albums = library.query("SELECT pid, name, sort_name, is_unknown FROM album")
    val knownAlbums = albums.filter { (it["is_unknown"] as Number).toInt() == 0 }
    val albumNameOrders = orderMap(knownAlbums.mapTo(ArrayList(knownAlbums.size)) { preferredKey("sort_name", "name", it) })
    for (row in albums) {
        val order = if ((row["is_unknown"] as Number).toInt() == 1) {
            4294967295L
        } else {
            albumNameOrders[preferredKey("sort_name", "name", row)] ?: (albumNameOrders.size + 1) * 100L
        }
        library.execSql("UPDATE album SET name_order = ? WHERE pid = ?", order, row["pid"])
    }
}

/** The sort column's value unless it is blank, else the plain column's, folded with [sortKey]. */
fun preferredKey(sortColumn: String, column: String, row: Map<String, Any?>): String {
    val value = (row[sortColumn] as? String)?.takeUnless { it.isBlank() } ?: row[column]
    return sortKey(value)
}

/**
 * Same folding as normalizedKey: trim, NFD, remove combining marks, lowercase; null gives "".
 */
fun sortKey(value: Any?): String {
    val folded = Normalizer.normalize((value?.toString() ?: "").trim(), Normalizer.Form.NFD)
    val diacritics = Pattern.compile("\\p{M}+")
    return diacritics.matcher(folded).replaceAll("").lowercase()
}

/** Gives each distinct non-empty key its rank times 100. */
fun orderMap(keys: ArrayList<String>): LinkedHashMap<String, Long> {
    // The sorted distinct keys get (index + 1) * 100, so the first key is 100; ties between keys
    // are broken by the second selector.
    val sorted = keys.filter { it.isNotEmpty() }.distinct()
        .sortedWith(compareBy(SortKeySelector(4), SortKeySelector(5)))
    return sorted.withIndex().associateTo(LinkedHashMap()) { (index, key) -> key to (index + 1) * 100L }
}

/**
 * Returns null when names are visible, when the value is null or when nothing is left after
 * stripping. Otherwise it returns the stripped name, so "The Who" gives "Who".
 */
fun sortNameFor(value: Any?, visible: Boolean): String? {
    if (!visible && value != null) {
        val name = stripLeadingArticle(value.toString())
        if (!name.isBlank()) {
            return name
        }
    }
    return null
}

/**
 * A missing or NULL column gives the empty string.
 */
fun columnText(column: String, row: Map<String, Any?>): String = row[column]?.toString() ?: ""

/**
 * Trims the name and removes at most one leading "the ", "a " or "an ", without regard to case, so
 * "An Album" gives "Album".
 */
fun stripLeadingArticle(name: String): String {
    var result = name.trim()
    for (article in listOf("the ", "a ", "an ")) {
        // A name no longer than the article itself, such as "The" after trimming, is kept whole.
        if (result.length <= article.length) {
            continue
        }
        // The remainder is not trimmed again, so "The  X" gives " X".
        if (result.lowercase().startsWith(article)) {
            result = result.substring(article.length)
            break
        }
    }
    return result
}

/** The ids as an SQL IN list; NULL when there are none. */
fun inList(ids: Set<*>): String {
    // The ids are joined through toString, so numeric ids become plain SQL literals.
    if (ids.isEmpty()) {
        return "NULL"
    }
    return ids.joinToString(", ")
}

/**
 * Matches the same way as findOrCreateArtist, but new track artists get a sequential pid instead
 * of a random one.
 */
fun findOrCreateTrackArtist(library: SqlCache, name: String): Long {
    val unknown = if (name.isBlank()) {
        queryLong(library, "SELECT pid FROM track_artist WHERE is_unknown = 1 ORDER BY name DESC LIMIT 1")
    } else {
        null
    }
    if (unknown != null) {
        return unknown
    }
    val existing = queryLong(library, "SELECT pid FROM track_artist WHERE name = ? COLLATE NOCASE LIMIT 1", name)
    if (existing != null) {
        return existing
    }
    // The new pid is one past the current maximum, or 1 on an empty table.
    val pid = (queryLong(library, "SELECT MAX(pid) FROM track_artist") ?: 0L) + 1L
    insertRow(
        library, "track_artist", linkedMapOf<String, Any?>(
            "pid" to pid,
            "name" to name,
            "name_order" to 100,
            "sort_name" to stripLeadingArticle(name),
            "has_songs" to 1,
            "has_music_videos" to 0,
            "has_non_compilation_tracks" to 1,
            "is_unknown" to if (name.isBlank()) 1 else 0,
            "album_count" to 0,
        )
    )
    return pid
}
