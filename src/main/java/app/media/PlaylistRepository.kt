/*
 * Reads and edits playlists and folders kept in a PlaylistStore under the app files directory, and
 * finds MediaStore audio ids. Each mutating method holds store.lock across its whole load, modify
 * and save sequence, so writers that share this lock cannot interleave. Names are matched ignoring
 * case, and saves happen only when something actually changed.
 */
package app.media

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import app.playlist.store.PlaylistStore
import app.media.SourceTrack as Track

class PlaylistRepository(private val context: Context) {
    val store = PlaylistStore(context.filesDir)

    /** Ids of the audio rows whose [column] matches one of [values], ignoring case. */
    fun queryTrackIds(
        column: String,
        values: List<String>,
    ): List<Long> {
        // An empty list would produce "IN ()", which is invalid SQL, so it returns early.
        if (values.isEmpty()) return emptyList()
        // One placeholder per value keeps the values bound as arguments, while column is spliced
        // into the SQL as given. For two values on artist this gives "artist COLLATE NOCASE IN
        // (?,?)".
        val selection = "$column COLLATE NOCASE IN (" + values.joinToString(",") { "?" } + ')'
        val ids = ArrayList<Long>()
        // Any query failure is swallowed, and the ids collected so far are returned, possibly
        // none. A null cursor also yields an empty list.
        runCatching {
            context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                arrayOf("_id"), selection, values.toTypedArray(), null
            )?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow("_id")
                while (cursor.moveToNext()) ids.add(cursor.getLong(idColumn))
            }
        }
        return ids
    }

    fun createPlaylist(name: String) {
        synchronized(store.lock) {
            val playlists = store.loadPlaylists()
            // A name that already exists in any letter case leaves the store untouched. Otherwise
            // an empty playlist with no folder is appended.
            if (playlists.firstOrNull { it.name.equals(name, ignoreCase = true) } == null) {
                store.savePlaylists(playlists + Playlist2(name, emptyList(), null))
            }
        }
    }

    /** Drops the folder [name] and detaches the playlists filed under it. */
    fun removeTrack(name: String) {
        synchronized(store.lock) {
            val folder = name.trim()
            // The folder list is rewritten from savedFolderNames, and playlists are rewritten only
            // if some playlist sat in that folder.
            store.saveFolders(store.savedFolderNames().filter { !it.equals(folder, ignoreCase = true) })
            val playlists = store.loadPlaylists()
            if (playlists.any { it.folder?.equals(folder, ignoreCase = true) == true }) {
                store.savePlaylists(
                    playlists.map {
                        if (it.folder?.equals(folder, ignoreCase = true) == true) it.copy(folder = null) else it
                    }
                )
            }
        }
    }

    fun addTracks(
        name: String,
        trackIds: List<Long>,
    ) {
        synchronized(store.lock) {
            val playlists = store.loadPlaylists()
            val index = playlists.indexOfFirst { it.name.equals(name, ignoreCase = true) }
            if (index >= 0) {
                val playlist = playlists[index]
                // Ids of zero or below are skipped, and so are duplicates, whether already present
                // or repeated in the input, while order is kept. With existing [3, 5] and input
                // [5, 0, 7, 7], only 7 is appended.
                val existing = playlist.trackIds.toMutableSet()
                val added = ArrayList<Long>()
                for (id in trackIds) {
                    if (id > 0L && existing.add(id)) {
                        added.add(id)
                    }
                }
                if (added.isNotEmpty()) {
                    playlists[index] = playlist.copy(trackIds = playlist.trackIds + added)
                    store.savePlaylists(playlists)
                }
            }
        }
    }

    fun renamePlaylist(
        oldName: String,
        newName: String,
    ): Boolean {
        synchronized(store.lock) {
            val trimmed = newName.trim()
            val playlists = store.loadPlaylists()
            val index = playlists.indexOfFirst { it.name.equals(oldName, ignoreCase = true) }
            // Returns false for an unknown old name or a blank new name.
            if (index < 0 || trimmed.isEmpty()) return false
            // The clash check skips the playlist's own index, so a case-only rename such as "road"
            // to "Road" is allowed.
            if (playlists.withIndex().any { (i, playlist) -> i != index && playlist.name.equals(trimmed, ignoreCase = true) }) {
                return false
            }
            // True is returned even when the trimmed name is identical and nothing is saved.
            if (playlists[index].name != trimmed) {
                playlists[index] = playlists[index].copy(name = trimmed)
                store.savePlaylists(playlists)
            }
            return true
        }
    }

    /** Renames the folder [oldName] to [newName] and moves its playlists along. */
    fun replaceTrack(
        oldName: String,
        newName: String,
    ): Boolean {
        synchronized(store.lock) {
            val trimmed = newName.trim()
            // The old name is resolved through folderNames, so the stored spelling is the one
            // matched against playlists later.
            val existing = store.folderNames().firstOrNull { it.equals(oldName.trim(), ignoreCase = true) }
            if (existing == null || trimmed.isEmpty()) return false
            if (store.folderNames().any { !it.equals(existing, ignoreCase = true) && it.equals(trimmed, ignoreCase = true) }) {
                return false
            }
            var renamed = store.savedFolderNames().map { if (it.equals(existing, ignoreCase = true)) trimmed else it }
            // If the folder came from folderNames but was not among the saved names, the new name
            // is appended so that it persists.
            if (trimmed !in renamed) {
                renamed = renamed + trimmed
            }
            store.saveFolders(renamed)
            val playlists = store.loadPlaylists()
            if (playlists.any { it.folder?.equals(existing, ignoreCase = true) == true }) {
                store.savePlaylists(
                    playlists.map {
                        if (it.folder?.equals(existing, ignoreCase = true) == true) it.copy(folder = trimmed) else it
                    }
                )
            }
            return true
        }
    }

    fun setPlaylistCover(
        name: String,
        folderName: String?,
    ) {
        synchronized(store.lock) {
            val playlists = store.loadPlaylists()
            val index = playlists.indexOfFirst { it.name.equals(name, ignoreCase = true) }
            if (index >= 0) {
                // A null or blank folderName clears the folder. A non-blank one is replaced by the
                // existing folder's stored spelling, or the method returns without change when no
                // folder matches.
                val trimmed = folderName?.trim()?.takeIf { it.isNotEmpty() }
                val folder: String? =
                    if (trimmed != null) {
                        // only folders that already exist can be assigned
                        store.folderNames().firstOrNull { it.equals(trimmed, ignoreCase = true) } ?: return
                    } else {
                        null
                    }
                if (playlists[index].folder != folder) {
                    playlists[index] = playlists[index].copy(folder = folder)
                    store.savePlaylists(playlists)
                }
            }
        }
    }

    /**
     * Reads without taking the lock and returns the first case-insensitive match.
     */
    fun findPlaylist(name: String): Playlist2? =
        store.loadPlaylists().firstOrNull { it.name.equals(name, ignoreCase = true) }

    companion object {
        /**
         * Needs the _id, title, artist, album and duration columns; getColumnIndexOrThrow throws
         * if one is missing. Null text becomes "", and duration goes from milliseconds to seconds,
         * so 215000 gives 215.0.
         */
        @JvmStatic
        fun trackFromCursor(cursor: Cursor): Track =
            Track(
                "local",
                cursor.getLong(cursor.getColumnIndexOrThrow("_id")).toString(),
                "content://media/external/audio/media/" + cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("title")) ?: "",
                cursor.getString(cursor.getColumnIndexOrThrow("artist")) ?: "",
                cursor.getString(cursor.getColumnIndexOrThrow("album")) ?: "",
                cursor.getLong(cursor.getColumnIndexOrThrow("duration")) / 1000.0,
            )
    }
}
