package app.media

/** Drops the placeholder names ([values], any case) and repeats from a list of names. */
object ListFilter {
    @JvmField val values: Set<String> = setOf("", "unknown", "<unknown>")

    @JvmStatic
    fun apply(items: List<*>): List<*> = items.filter { it.toString().trim().lowercase() !in values }.distinctBy { it.toString().trim().lowercase() }
}
