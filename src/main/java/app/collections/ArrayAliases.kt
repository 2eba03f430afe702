package app.collections

/** Kotlin's IntArray.fill under this package's name. */
fun fillInts(value: Int, array: IntArray) = array.fill(value)

/** Kotlin's MutableList.removeAll(predicate) under this package's name. */
fun <T> removeMatching(list: MutableList<T>, predicate: (T) -> Boolean): Boolean = list.removeAll(predicate)

/** Kotlin's ByteArray plus ByteArray under this package's name. */
fun concatBytes(first: ByteArray, second: ByteArray): ByteArray = first + second
