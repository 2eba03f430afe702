package app.util

/** Lists as the Java-born code builds them. */
object Lists {
    fun <T> of(vararg items: T): List<T> = listOf(*items)
}
