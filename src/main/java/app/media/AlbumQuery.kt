package app.media

/** An album looked up by [name] among [albums]. */
class AlbumQuery(val albums: List<Album>, val name: String)
