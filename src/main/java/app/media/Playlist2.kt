package app.media

/** One of the app's own playlists: its name, the folder it is filed under and its MediaStore track ids. */
data class Playlist2(val name: String, val folder: String?, val trackIds: List<Long>)
