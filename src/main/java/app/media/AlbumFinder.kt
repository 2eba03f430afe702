package app.media

import app.util.MessageRef

/** Finds an album by name, ignoring case and accents; several albums of that name leave a message saying so. */
object AlbumFinder {
    fun find(query: AlbumQuery, status: MessageRef): Album? {
        val key = IpodWebBridge.normalize(query.name.trim())
        val hits = query.albums.filter { IpodWebBridge.normalize(it.name.trim()) == key }
        if (hits.size > 1 && hits.map { it.artist }.distinct().size > 1) {
            status.value = "more than one album of that name"
            return null
        }
        return hits.firstOrNull()
    }
}
