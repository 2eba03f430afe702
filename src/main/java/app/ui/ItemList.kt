package app.ui

/** A list the UI can ask to load again (the library a restore is prepared from). */
fun interface ItemList {
    fun refresh()
}
