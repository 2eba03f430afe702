package app.media

/**
 * Equality and copy cover id, hex and name together.
 */
data class Finish(val id: String, val hex: String, val name: String) {
    /** The colour a picked finish sets. */
    val value: String get() = hex
}
