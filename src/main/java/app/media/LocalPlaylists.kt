package app.media

import org.json.JSONArray

// The phone library's parts that need the app's playlist store and the shared runnable.

/** The app's own playlists (playlists.json in the files dir). */
val LocalMusicLibrary.playlistStore: PlaylistRepository get() = PlaylistRepository(context)

/** cmd:newPlaylist: a playlist of that name (unless one exists, ignoring case). */
fun PlaylistRepository.create(name: String) = createPlaylist(name)

/** An M3U file picked for cmd:importPlaylist, as UriImportTask read it: a playlist named after the file, of the phone's songs its [entries] name (by file name). */
fun PlaylistRepository.importM3u(fileName: String, entries: List<String>) {
    val name = fileName.substringAfterLast('/').substringBeforeLast('.')
    createPlaylist(name)
    val files = entries.map { (if (it.startsWith("file://")) android.net.Uri.decode(it) else it).substringAfterLast('/').substringAfterLast('\\') }
    addTracks(name, files.flatMap { queryTrackIds(android.provider.MediaStore.Audio.Media.DISPLAY_NAME, listOf(it)) })
}

/** Stop at the end of the track: the queued tracks after it are dropped (the shared runnable's kind 20). */
fun LocalMusicLibrary.armEndOfTrackStop() = androidx.core.app.SharedRunnable(20, this).run()

/**
 * request(local/...) kinds on the app's playlists: playlists (the app's, then the phone's), playlist
 * by name, playlistPicker, playlistAdd and the folders (playlistFolders, playlistFolder, playlistMove,
 * playlistFolderNew); null for other kinds.
 */
suspend fun LocalMusicLibrary.browsePlaylists(params: Map<String, Any?>): ApiResult? {
    val none = localized("Nessun brano", "No songs", "Geen nummers")
    val names = playlistStore.store.loadPlaylists().map { it.name }
    return when (params["kind"] as? String) {
        "playlists" -> buildPlaylistsRoot()
        "playlist" -> {
            val name = params["name"] as? String ?: return null
            val ids = playlistStore.findPlaylist(name)?.trackIds ?: emptyList()
            val byId = if (ids.isEmpty()) emptyMap() else allSongs().associateBy { it.id }
            val tracks = ids.mapNotNull { byId[it.toString()] }
            if (tracks.isEmpty()) FailureResult(none) else Songs(name, tracks)
        }
        "playlistPicker" -> ItemsGroup(localized("Aggiungi a playlist", "Add to playlist", "Aan afspeellijst toevoegen"),
            names.map { MenuItem(it, params + mapOf("kind" to "playlistAdd", "name" to it)) })
        "playlistAdd" -> {
            val name = params["name"] as? String ?: return FailureResult(none)
            val ids = (params["ids"] as? JSONArray)?.let { a -> (0 until a.length()).mapNotNull { a.optString(it).toLongOrNull() } }
                ?: listOfNotNull((params["id"] as? String)?.toLongOrNull())
            playlistStore.addTracks(name, ids)
            ItemsGroup(name, listOf(MenuItem(localized("Aggiunto", "Added", "Toegevoegd"))))
        }
        "playlistFolders" -> ItemsGroup(localized("Cartelle", "Folders", "Mappen"),
            playlistStore.store.folderNames().map { MenuItem(it, mapOf<String, Any?>("source" to "local", "kind" to "playlistFolder", "name" to it)) })
        "playlistFolder" -> {
            val folder = params["name"] as? String ?: return FailureResult(none)
            val inFolder = playlistStore.store.loadPlaylists().filter { it.folder.equals(folder, ignoreCase = true) }
            if (inFolder.isEmpty()) FailureResult(localized("Cartella vuota", "Empty folder", "Lege map"))
            else ItemsGroup(folder, inFolder.map { MenuItem(it.name, mapOf<String, Any?>("source" to "local", "kind" to "playlist", "name" to it.name)) })
        }
        // A playlist filed in a folder (none or "" takes it out of its folder).
        "playlistMove" -> {
            val name = params["name"] as? String ?: return FailureResult(none)
            playlistStore.setPlaylistCover(name, params["folder"] as? String)
            ItemsGroup(name, listOf(MenuItem(localized("Spostata", "Moved", "Verplaatst"))))
        }
        "playlistFolderNew" -> {
            val folder = (params["name"] as? String)?.trim().orEmpty()
            if (folder.isEmpty()) return FailureResult(localized("Nome mancante", "No name", "Geen naam"))
            val store = playlistStore.store
            synchronized(store.lock) {
                if (store.folderNames().none { it.equals(folder, ignoreCase = true) }) store.saveFolders(store.savedFolderNames() + folder)
            }
            ItemsGroup(folder, listOf(MenuItem(localized("Cartella creata", "Folder created", "Map gemaakt"))))
        }
        else -> null
    }
}
