package app.media

/** The media server's items (Subsonic/Navidrome, and Plex and Emby mapped to the same shapes). */
object Subsonic {
    class Song(
        val id: String,
        val title: String,
        val artist: String,
        val album: String,
        val durationSec: Double,
        val coverArtId: String?,
        val suffix: String?,
    ) {
        /** Plex's order: length, key, title, album, artist, cover, container. */
        constructor(durationSec: Double, id: String, title: String, album: String, artist: String, coverArtId: String?, suffix: String?) :
            this(id, title, artist, album, durationSec, coverArtId, suffix)

        val seconds: Double get() = durationSec
        val duration: Double get() = durationSec
        val cover: String? get() = coverArtId
        val coverArt: String? get() = coverArtId
    }

    class Album(val id: String, val name: String, val artist: String, val cover: String?)

    class Artist(val id: String, val name: String, val cover: String?)

    class Playlist(val id: String, val name: String, val cover: String?)

    /** A server answer that is an error: its code (negative for the app's own: -2 not set up, -3 not a server) and message. */
    class Error(val code: Int, message: String) : Exception(message)
}

typealias ServerSong = Subsonic.Song
typealias ServerAlbum = Subsonic.Album
typealias ServerArtist = Subsonic.Artist
typealias ServerPlaylist = Subsonic.Playlist

/** The page's address of a server cover, served (and cached) by the web view client. */
object CoverUrls {
    fun buildServerCoverUrl(id: String?): String? =
        id?.takeIf { it.isNotEmpty() }?.let { "https://appassets.androidplatform.net/studio/server-cover?id=" + java.net.URLEncoder.encode(it, "UTF-8") }
}
