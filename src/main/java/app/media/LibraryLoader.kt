/*
 * Each call creates a fresh backend through source.createBackend and branches on its type: Emby
 * and Plex clients get dedicated requests, while any other backend falls back to paged fetches or
 * a raw "getArtists" request. The return type depends on kind, so callers must cast the result.
 * Lists from Emby and Plex are sorted locally by collation, whereas the fallback paths keep
 * plainer ordering.
 */
package app.media

/**
 * Loads one section of the connected server's library by kind: songs (0), the cover cache (1),
 * albums (2) or artists (any other kind).
 */
class LibraryLoader(
    private val source: MediaServerClient,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val backend = source.createBackend()
                if (backend is EmbyClient) return backend.songs("").sortedByCollation { it.title }
                if (backend is PlexClient) return backend.songs("").sortedByCollation { it.title }
                // Fallback pulls pages of 500 and sorts by title with plain comparison instead of
                // collation.
                return Paging.loadAll(500, PageFetcher(source, 1)).sortedWith(compareBy { it.title })
            }
            1 -> {
                val cacheDirectory = source.context.cacheDir
                // A new cache object over a subdirectory of the app cache directory is built on
                // every call.
                return ImageCache(6, cacheDirectory.resolve("server-covers"))
            }
            2 -> {
                val client = source.createBackend()
                when (client) {
                    is EmbyClient -> {
                        val filters = mapOf(
                            "IncludeItemTypes" to "MusicAlbum",
                            "Recursive" to "true",
                            "SortBy" to "SortName",
                        )
                        // The server already sorts by SortName; the local collation sort keeps the
                        // order consistent with the other backends.
                        return EmbyClient.items(client, filters, client::album).sortedByCollation { it.name }
                    }
                    is PlexClient -> {
                        // Each library section is queried separately and the results concatenated,
                        // so only the sort below merges their order.
                        val items = client.getSectionKeys().flatMap { key ->
                            val filters = mapOf(
                                "type" to "9",
                                "sort" to "titleSort",
                            )
                            client.items(key, filters, client::album)
                        }
                        return items.sortedByCollation { it.name }
                    }
                    else -> return Paging.loadAll(500, PageFetcher(source, 0))
                }
            }
            else -> {
                val backend = source.createBackend()
                if (backend is EmbyClient) {
                    val items = backend.getJson(
                        "Artists/AlbumArtists",
                        mapOf(
                            "userId" to backend.userId,
                            "Recursive" to "true",
                        ),
                    ).optJSONArray("Items")
                    // The item Id fills both the first and third Artist arguments.
                    return items.objectList().map { Artist(it.optString("Id"), it.optString("Name"), it.optString("Id")) }
                }
                if (backend is PlexClient) {
                    // Plex artists are concatenated per section and not re-sorted, so order is
                    // sorted within each section only.
                    return backend.getSectionKeys().flatMap { key ->
                        backend.items(
                            key,
                            mapOf("type" to "8", "sort" to "titleSort"),
                            JsonMapper(27),
                        )
                    }
                }
                // Walks artists.index entries and flattens each entry's artist list into one list.
                val index = MediaServerClient.jsonObjects("index", source.request("getArtists").optJSONObject("artists"))
                return index.flatMap { MediaServerClient.jsonObjects("artist", it) }
                    .map { Artist(it.optString("id"), it.optString("name"), MediaServerClient.imageId(it)) }
            }
        }
    }

}
