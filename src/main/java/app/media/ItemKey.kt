package app.media

/** The lazy lists' row keys: an iPod song by its id, a file or binned song by its path, anything else as itself. */
class ItemKey(private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = when (item) {
        is Track2 -> item.id
        is TrackEntry -> item.path
        else -> item ?: kind
    }
}
