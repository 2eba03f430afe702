package app.media

/** What menu sorting skips at the start of a name, and the number it compares. */
object SortPatterns {
    @JvmField val LEADING_PUNCT = Regex("^[\\p{Punct}\\s]+")
    @JvmField val LEADING_ARTICLE = Regex("^(?i)(the|a|an)\\s+(?=\\S)")
    @JvmField val DIGITS = Regex("\\d+")
}
