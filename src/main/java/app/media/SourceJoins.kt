package app.media

import gallery.GalleryStore

// The sources' names for members their libraries hold under other names.

/** An iPod track by its key (its path on the iPod); null when there is none. */
operator fun List<Track2>.get(key: String): Track2? = firstOrNull { it.key == key }

/** The phone's photos or videos of [kind] as page items: photos by their place in the list, videos by their address. */
fun GalleryStore.load(kind: String): ApiResult {
    val uris = lists()[kind].orEmpty()
    if (uris.isEmpty()) return FailureResult(Localizer.localized("Nessun elemento", "Nothing here", "Niets gevonden"))
    return ItemsGroup(null, uris.indices.map {
        MenuItem("${it + 1}", null, null, if (kind == "photos") "https://appassets.androidplatform.net/studio/gallery-photo?n=$it" else uris[it].toString())
    })
}
