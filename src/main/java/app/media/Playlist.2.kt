package app.media

/**
 * Equality compares all three fields, including trackIds order.
 */
data class Playlist(val name: String, val trackIds: List<String>, val folder: String?)
