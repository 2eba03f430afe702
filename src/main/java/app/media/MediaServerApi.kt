package app.media

/** The home server as the playlist fetch asks it: the songs of a playlist by id. */
interface MediaServerApi {
    suspend fun load(id: String): List<Subsonic.Song>
}
