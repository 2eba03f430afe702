package media

/** The files an import read from a picked address (PodcastCoroutine 10): the items, the one selected, the ones checked. */
object ImportSession {
    @JvmStatic var items: List<*> = emptyList<Any?>()
    @JvmStatic var selectedItem: Any? = null
    @JvmStatic val checkedItems: MutableSet<Any?> = LinkedHashSet()
}
