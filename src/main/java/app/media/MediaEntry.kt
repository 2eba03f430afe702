package app.media

/**
 * An item picked to be added or played: its [kind] ("song", "radio"...), its cover ([coverState]: a path on the iPod
 * or an address; empty when it has none), its [url] and its names.
 */
data class MediaEntry(
    val kind: String,
    val coverState: String,
    val url: String,
    val title: String,
    val artist: String,
    val album: String,
)
