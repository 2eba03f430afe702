package app.collections

// Kotlin's read-only List under this package's name.
typealias ReadOnlyList<E> = List<E>

/** Kotlin's Array.toList under this package's name. */
object ArrayOps {
    @JvmStatic fun <T> toList(array: Array<out T>): List<T> = array.toList()
}

/** Kotlin's List plus List under this package's name. */
object ListOps {
    @JvmStatic fun <T> combine(first: Collection<T>, second: Iterable<T>): ArrayList<T> = ArrayList(first).apply { addAll(second) }
}
