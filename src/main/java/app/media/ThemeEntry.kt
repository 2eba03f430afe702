package app.media

/** A theme choice: its name in Italian, English and Dutch, and its packed colour. */
class ThemeEntry(
    @JvmField val label: String,
    @JvmField val altLabel: String,
    @JvmField val fallbackLabel: String,
    @JvmField val swatch: Long,
)
