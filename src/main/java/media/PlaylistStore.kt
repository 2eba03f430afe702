package media

/** The app's playlists as the playlist block (PodcastCoroutine 12) loads them from the store it is given. */
object PlaylistStore {
    @JvmStatic fun load(store: app.playlist.store.PlaylistStore): List<app.media.Playlist2> = store.loadPlaylists()
}
