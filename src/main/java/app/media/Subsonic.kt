package app.media

/** The media server's items (Subsonic/Navidrome, and Plex and Emby mapped to the same shapes). */
object Subsonic {
    typealias Song = Song5

    typealias Album = app.media.Album

    typealias Artist = app.media.Artist

    typealias Playlist = Playlist3

    /** A server answer that is an error: its code (negative for the app's own: -2 not set up, -3 not a server) and message. */
    typealias Error = CodedException
}

/** A server song's length and cover under the player's names. */
val Song5.duration: Double get() = seconds
val Song5.coverArt: String? get() = cover

typealias ServerSong = Subsonic.Song
typealias ServerAlbum = Subsonic.Album
typealias ServerArtist = Subsonic.Artist
typealias ServerPlaylist = Subsonic.Playlist

/** The page's address of a server cover, served (and cached) by the web view client. */
object CoverUrls {
    fun buildServerCoverUrl(id: String?): String? =
        id?.takeIf { it.isNotEmpty() }?.let { "https://appassets.androidplatform.net/studio/server-cover?id=" + java.net.URLEncoder.encode(it, "UTF-8") }
}
